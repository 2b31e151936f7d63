/*
 * Carries one alarm between screens as a Parcelable and converts it to and from the persistence
 * model in com.syrelio.model. The secondary Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR.createFromParcel delegates to it. fromEntity and
 * fromEntityList build view objects from stored ones, while toEntity goes the other way. The
 * nested Repeat, SoundViewParam and TurnOfMethodViewParam travel as Parcelables of their own.
 */
package com.syrelio.alarm

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syrelio.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class Alarm(
        val alarmId: Int,
        var alarmTime: Long,
        val repeat: Repeat,
        var vibrate: Boolean,
        var label: String,
        val sound: SoundViewParam,
        val turnOfMethod: TurnOfMethodViewParam,
        var holiday: Boolean,
        var active: Boolean,
        var turnLightOn: Boolean,
) : Parcelable {
    /**
     * Reads the values in the same sequence that writeToParcel writes them, so changing one order
     * without the other shifts every later field. A null nested Parcelable falls back to a default
     * instance, and a null label falls back to an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readLong(),
            parcel.readParcelable(Repeat::class.java.classLoader) ?: Repeat(),
            parcel.readByte() != 0.toByte(),
            parcel.readString() ?: "",
            parcel.readParcelable(SoundViewParam::class.java.classLoader)
                    ?: SoundViewParam(),
            parcel.readParcelable(TurnOfMethodViewParam::class.java.classLoader)
                    ?: TurnOfMethodViewParam(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
    )

    /**
     * Renders alarmTime as day/month/year with a 12-hour clock and AM/PM marker in the device
     * locale; only toString uses it.
     */
    private fun formatDate(): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = alarmTime
        val format = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
        return format.format(Date(cal.timeInMillis))
    }

    /**
     * Uses the 12-hour pattern, so 07:30 and 19:30 differ only in the AM/PM marker, and the date
     * part is dropped.
     */
    fun formatTime(): String {
        val format = SimpleDateFormat("hh:mm a", Locale.getDefault())
        return format.format(Date(alarmTime))
    }

    /**
     * Maps the fields positionally onto the model constructor and turns the nested view params
     * back into their model types.
     */
    fun toEntity() = com.syrelio.model.Alarm(
        alarmId,
        alarmTime,
        repeat.toEntity(),
        vibrate,
        label,
        sound.toSound(),
        turnOfMethod.toTurnOfMethod(),
        holiday,
        active,
        turnLightOn
    )

    /**
     * Builds a multi-line summary in which repeat comes from Repeat.toString, with fixed English
     * day names, not from the localized formatDays.
     */
    override fun toString(): String {
        return "time: ${formatTime()}" +
                "\ndate: ${formatDate()}" +
                "\nrepeat: ${repeat.toString()}" +
                "\nsound: ${sound.toString()}" +
                "\nvibrate: $vibrate" +
                "\nactive: $active" +
                "\nlabel: $label" +
                "\nHoliday: $holiday" +
                "\nturn light on:$turnLightOn" +
                "\n"
    }

    /**
     * Each boolean travels as a single byte, 1 or 0, and the order of writes must mirror the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(alarmId)
        parcel.writeLong(alarmTime)
        parcel.writeParcelable(repeat, flags)
        parcel.writeByte(if (vibrate) 1 else 0)
        parcel.writeString(label)
        parcel.writeParcelable(sound, flags)
        parcel.writeParcelable(turnOfMethod, flags)
        parcel.writeByte(if (holiday) 1 else 0)
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeByte(if (turnLightOn) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Alarm> {
        override fun createFromParcel(parcel: Parcel): Alarm {
            return Alarm(parcel)
        }

        override fun newArray(size: Int): Array<Alarm?> {
            return arrayOfNulls(size)
        }

        /**
         * An empty stored label is replaced with the localized R.string.alarm text, so a later
         * toEntity writes that text back instead of an empty label. The model's
         * isEnableExceptionDay becomes holiday, and vibration becomes vibrate.
         */
        fun fromEntity(alarm: com.syrelio.model.Alarm, context: Context) = Alarm(
            alarm.id,
            alarm.alarmTime,
            Repeat.fromEntity(alarm.repeat),
            alarm.vibration,
            if (alarm.label.isNotEmpty()) alarm.label else context.getString(R.string.alarm),
            SoundViewParam.CREATOR.fromSound(alarm.sound),
            TurnOfMethodViewParam.CREATOR.fromTurnOfMethod(alarm.turnOfMethod),
            alarm.isEnableExceptionDay,
            alarm.active,
            alarm.turnLightOn
        )

        /**
         * Keeps the input order, and an empty input gives an empty list.
         */
        fun fromEntityList(alarms: List<com.syrelio.model.Alarm>, context: Context): List<Alarm> {
            val alarmsParam: MutableList<Alarm> = ArrayList()
            for (alarm in alarms) {
                alarmsParam += fromEntity(alarm, context)
            }
            return alarmsParam
        }
    }
}
