/*
 * Carries how an alarm is turned off, a method type plus a code id, between screens as a
 * Parcelable and maps it to and from the TurnOfMethod model. fromTurnOfMethod and toTurnOfMethod
 * copy both fields unchanged, so a round trip through the model keeps the value. Both fields are
 * parcelled as ints, type code first, and the Parcel constructor reads them back in that same
 * order. getDisplayName turns the type into a localized label for the screen.
 */
package com.syrelio.alarm

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syrelio.R
import com.syrelio.model.TurnOfMethod
import com.syrelio.model.TurnOfMethod.TurnOfMethodType

/**
 * With no arguments the type is DEFAULT and the code id is -1.
 */
class TurnOfMethodViewParam(
        var turnOfMethodType: TurnOfMethodType = TurnOfMethodType.DEFAULT,
        var turnOfMethodCodeId: Int = -1
) : Parcelable {

        constructor(parcel: Parcel) : this(
                TurnOfMethodType.lookup(parcel.readInt()),
                parcel.readInt()
        )

        object TurnOfMethodViewParamCreator : Parcelable.Creator<TurnOfMethodViewParam> {

            override fun createFromParcel(parcel: Parcel): TurnOfMethodViewParam {
                    return TurnOfMethodViewParam(parcel)
            }

            override fun newArray(size: Int): Array<TurnOfMethodViewParam?> {
                    return arrayOfNulls(size)
            }

            fun fromTurnOfMethod(turnOfMethod: TurnOfMethod): TurnOfMethodViewParam {
                    return TurnOfMethodViewParam(turnOfMethod.turnOfMethodType, turnOfMethod.turnOfMethodCodeId)
            }
        }

        fun toTurnOfMethod() : TurnOfMethod {
                return TurnOfMethod(turnOfMethodType, turnOfMethodCodeId)
        }

        fun getDisplayName(context: Context) : String {
                // This when is an expression over the enum, so it must be exhaustive; adding a
                // TurnOfMethodType constant needs a new branch here or the code will not compile.
                return when(turnOfMethodType) {
                        TurnOfMethodType.DEFAULT -> {
                                context.getString(R.string.default1)
                        }
                        TurnOfMethodType.BARCODE -> {
                                context.getString(R.string.barcode)
                        }
                }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(turnOfMethodType.code)
                parcel.writeInt(turnOfMethodCodeId)
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun equals(other: Any?): Boolean {
                return  this === other ||
                        other is TurnOfMethodViewParam &&
                        this.turnOfMethodType == other.turnOfMethodType &&
                        this.turnOfMethodCodeId == other.turnOfMethodCodeId
        }

        override fun hashCode(): Int {
                var result = this.turnOfMethodType.hashCode()
                // Combines the type hash with the code id using the usual multiplier of 31, over
                // the same two fields that equals compares.
                result = 31 * result + this.turnOfMethodCodeId
                return result
        }

        override fun toString(): String {
                return "TurnOfMethodViewParam(turnOfMethodType=$turnOfMethodType, turnOfMethodCodeId=$turnOfMethodCodeId)"
        }


        companion object {
                @JvmField val CREATOR = TurnOfMethodViewParamCreator
        }

}
