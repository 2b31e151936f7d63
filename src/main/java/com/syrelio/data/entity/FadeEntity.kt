package com.syrelio.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import com.syrelio.model.TurnOfMethod

/**
 * A codeId of -1 is the default when nothing has been set from a model.
 */
class FadeEntity() : Parcelable {
    @ColumnInfo(name = "turn_of_method_type")
    var methodType: Int = TurnOfMethod.TurnOfMethodType.DEFAULT.code
    @ColumnInfo(name = "turn_of_method_code_id")
    var codeId = -1

    /**
     * The fields must be read in the same order that writeToParcel writes them: methodType first,
     * then codeId.
     */
    constructor(parcel: Parcel) : this() {
        methodType = parcel.readInt()
        codeId = parcel.readInt()
    }

    fun toModel(): TurnOfMethod {
        return TurnOfMethod(TurnOfMethod.TurnOfMethodType.lookup(methodType), codeId)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(methodType)
        parcel.writeInt(codeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires the companion object to be named CREATOR. This one also holds the
     * mapping from the model.
     */
    companion object CREATOR : Parcelable.Creator<FadeEntity> {
        fun fromModel(entity: TurnOfMethod): FadeEntity {
            return FadeEntity().apply {
                methodType = entity.turnOfMethodType.code
                codeId =entity.turnOfMethodCodeId
            }
        }

        override fun createFromParcel(parcel: Parcel): FadeEntity {
            return FadeEntity(parcel)
        }

        override fun newArray(size: Int): Array<FadeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
