package com.syrelio.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.syrelio.model.TurnOfMethod

/**
 * A duration of -1 is the default when nothing has been set from a model.
 */
class FadeEntity() : Parcelable {
    var mode: Int = TurnOfMethod.TurnOfMethodType.DEFAULT.code
    var duration = -1

    /**
     * The fields must be read in the same order that writeToParcel writes them: mode first, then
     * duration.
     */
    constructor(parcel: Parcel) : this() {
        mode = parcel.readInt()
        duration = parcel.readInt()
    }

    fun toModel(): TurnOfMethod {
        return TurnOfMethod(TurnOfMethod.TurnOfMethodType.lookup(mode), duration)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mode)
        parcel.writeInt(duration)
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
                mode = entity.turnOfMethodType.code
                duration =entity.turnOfMethodCodeId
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
