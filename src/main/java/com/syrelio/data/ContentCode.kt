/*
 * Stores a code's content and format as a Room row in code_table and lets it travel in Intents as
 * a Parcelable. equals and hashCode both leave id out, and the unique index on the same pair keeps
 * the table in line with that equality, so an unsaved object compares equal to the stored row for
 * the same code.
 */
package com.syrelio.data

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A stored barcode. Two codes are equal when content and format match, whatever their ids.
 */
@Entity(tableName = "code_table", indices = [Index(value = ["content", "format"], unique = true)])
class ContentCode() : Parcelable {
    /**
     * Room treats an id of 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var content: String? = null
    var format: String? = null

    /**
     * Reads id, content and format in the same order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        content = parcel.readString()
        format = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(content)
        parcel.writeString(format)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) =
        other is ContentCode && content == other.content && format == other.format

    /**
     * Uses the same two fields as equals, so equal codes hash alike; a null field counts as 0.
     */
    override fun hashCode() = 31 * (content?.hashCode() ?: 0) + (format?.hashCode() ?: 0)

    override fun toString() = "ContentCode(id=$id, content=$content, format=$format)"

    companion object {
        /** Intent extra key of a picked ContentCode. */
        @JvmStatic
        val codeKey = "Code"

        /** Intent extra key of a code id. */
        @JvmStatic
        val codeIdKey = "Code ID"

        /**
         * Android finds this field by name when it rebuilds a ContentCode from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentCode> {
            override fun createFromParcel(parcel: Parcel) = ContentCode(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ContentCode>(size)
        }
    }
}
