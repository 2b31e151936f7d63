/*
 * Holds the weekdays an alarm repeats on as seven Monday-first flags, and parcels, converts and
 * formats them. toBooleanArray and setDays exchange the flags with a seven-element BooleanArray,
 * where index 0 is Monday and index 6 is Sunday, so callers that edit days through an array rely
 * on that order. formatDays builds a localized label for display, while toString builds a fixed
 * English one. Both report every day and no day with special texts instead of a list.
 */
package com.syrelio.alarm

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syrelio.R

data class Repeat(
        private var monday: Boolean = false,
        private var tuesday: Boolean = false,
        private var wednesday: Boolean = false,
        private var thursday: Boolean = false,
        private var friday: Boolean = false,
        private var saturday: Boolean = false,
        private var sunday: Boolean = false,
) : Parcelable {

    /**
     * Reads seven bytes in Monday-to-Sunday order, matching writeToParcel, and any nonzero byte
     * counts as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
    )

    /**
     * Index 0 is Monday and index 6 is Sunday, the same layout setDays expects.
     */
    fun toBooleanArray(): BooleanArray {
        return booleanArrayOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
    }

    /**
     * Appends the first three characters of each selected localized day name plus a space, and
     * counts the selected days. If those resources read Monday and Friday, the result is "Mon Fri
     * " with a trailing space. All seven days give R.string.everyday, and none gives
     * R.string.never_repet.
     */
    fun formatDays(context: Context): String {
        val stringBuilder = StringBuilder()
        var days = 0
        if (monday) {
            // Each localized day name must have at least three characters, or substring throws
            // StringIndexOutOfBoundsException.
            stringBuilder.append(context.getString(R.string.monday).substring(0, 3))
                    .append(" ")
            days++
        }
        if (tuesday) {
            stringBuilder.append(context.getString(R.string.tuesday).substring(0, 3))
                    .append(" ")
            days++
        }
        if (wednesday) {
            stringBuilder.append(context.getString(R.string.wednesday).substring(0, 3))
                    .append(" ")
            days++
        }
        if (thursday) {
            stringBuilder.append(context.getString(R.string.thursday).substring(0, 3))
                    .append(" ")
            days++
        }
        if (friday) {
            stringBuilder.append(context.getString(R.string.friday).substring(0, 3))
                    .append(" ")
            days++
        }
        if (saturday) {
            stringBuilder.append(context.getString(R.string.saturday).substring(0, 3))
                    .append(" ")
            days++
        }
        if (sunday) {
            stringBuilder.append(context.getString(R.string.sunday).substring(0, 3))
                    .append(" ")
            days++
        }
        return when (days) {
            7 -> context.getString(R.string.everyday)
            0 -> context.getString(R.string.never_repet)
            else -> stringBuilder.toString()
        }
    }

    /**
     * Expects at least seven elements in Monday-first order, and any extra elements are ignored. A
     * shorter array throws ArrayIndexOutOfBoundsException after the flags before the failing index
     * have already been overwritten.
     */
    fun setDays(repeat: BooleanArray) {
        monday = repeat[0]
        tuesday = repeat[1]
        wednesday = repeat[2]
        thursday = repeat[3]
        friday = repeat[4]
        saturday = repeat[5]
        sunday = repeat[6]
    }

    /**
     * Passes the flags positionally, Monday first, into the model constructor.
     */
    fun toEntity() = com.syrelio.model.Repeat(
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday,
            sunday
    )

    /**
     * Lists the selected days as fixed English abbreviations, each followed by a comma and a
     * space, so Monday and Wednesday give "Mon, Wed, ". Seven days give Everyday and none gives
     * Never repeat, whatever the locale.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        var days = 0
        if (monday) {
            stringBuilder.append("Mon, ")
            days++
        }
        if (tuesday) {
            stringBuilder.append("Tue, ")
            days++
        }
        if (wednesday) {
            stringBuilder.append("Wed, ")
            days++
        }
        if (thursday) {
            stringBuilder.append("Thu, ")
            days++
        }
        if (friday) {
            stringBuilder.append("Fri, ")
            days++
        }
        if (saturday) {
            stringBuilder.append("Sat, ")
            days++
        }
        if (sunday) {
            stringBuilder.append("Sun")
                    .append(", ")
            days++
        }
        return when (days) {
            7 -> "Everyday"
            0 -> "Never repeat"
            else -> stringBuilder.toString()
        }
    }


    /**
     * Writes one byte per day, Monday first, mirroring the read order of the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (monday) 1 else 0)
        parcel.writeByte(if (tuesday) 1 else 0)
        parcel.writeByte(if (wednesday) 1 else 0)
        parcel.writeByte(if (thursday) 1 else 0)
        parcel.writeByte(if (friday) 1 else 0)
        parcel.writeByte(if (saturday) 1 else 0)
        parcel.writeByte(if (sunday) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Repeat> {
        override fun createFromParcel(parcel: Parcel): Repeat {
            return Repeat(parcel)
        }

        override fun newArray(size: Int): Array<Repeat?> {
            return arrayOfNulls(size)
        }

        /**
         * Copies the model's monday..sunday flags into the same Monday-first positions.
         */
        fun fromEntity(repeat: com.syrelio.model.Repeat) = Repeat(
            repeat.monday,
            repeat.tuesday,
            repeat.wednesday,
            repeat.thursday,
            repeat.friday,
            repeat.saturday,
            repeat.sunday
        )
    }

}
