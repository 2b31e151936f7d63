/*
 * Room row for one alarm in alarm_table. The day selection, tone and turn-off method are flattened
 * into extra columns of this table through @Embedded. toEntity builds an Alarm model, and create
 * builds a row from one; any embedded part that is null falls back to a default model object.
 */
package com.syrelio.data.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrelio.data.DaySelection
import com.syrelio.model.Alarm
import com.syrelio.model.Repeat
import com.syrelio.model.Sound
import com.syrelio.model.TurnOfMethod

@Entity(
    tableName = "alarm_table"
)
class AlarmEntity {
    /**
     * Because of autoGenerate, an id of 0 makes Room assign a new id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    @ColumnInfo(name = "alarm_time")
    var alarmTime: Long = 0

    /**
     * On read, Room leaves an embedded field null when all of its columns are null. toEntity then
     * uses Repeat() in its place.
     */
    @Embedded
    var weekDays: DaySelection? = DaySelection()

    @ColumnInfo(name = "vibration")
    var isVibration: Boolean = false

    var label: String? = null

    @Embedded
    var sound: ToneEntity? = null
    @Embedded
    var turnOffMethod: FadeEntity? = null
    @ColumnInfo(name = "enable_exception_day")
    var isEnableExceptionDay = false
    @ColumnInfo(name = "active")
    var isActive = false
    /**
     * The column default of 0 means a row inserted without this column reads back as false.
     */
    @ColumnInfo(name = "turn_on_light", defaultValue = "0")
    var isTurnOnLight = false

    /**
     * isVibration, isEnableExceptionDay and isTurnOnLight hold the Alarm's vibration,
     * isEnableExceptionDay and turnLightOn. The same pairing is used in create().
     */
    fun toEntity(): Alarm {
        // A null label becomes "", so a row saved with a null label comes back from the round trip
        // as an empty string.
        return Alarm(
            id = id,
            alarmTime = alarmTime,
            repeat = weekDays?.toEntity() ?: Repeat(),
            vibration = isVibration,
            label = label ?: "",
            sound = sound?.toModel() ?: Sound(),
            turnOfMethod = turnOffMethod?.toModel() ?: TurnOfMethod(),
            isEnableExceptionDay = isEnableExceptionDay,
            active = isActive,
            turnLightOn = isTurnOnLight
        )
    }

    companion object {
        /**
         * Every embedded part is set to a non-null object, so rows written through create always
         * fill the embedded columns.
         */
        fun create(entity: Alarm): AlarmEntity {
            return AlarmEntity().apply {
                id = entity.id
                alarmTime = entity.alarmTime
                weekDays = DaySelection.create(entity.repeat)
                sound = ToneEntity.fromModel(entity.sound)
                turnOffMethod = FadeEntity.fromModel(entity.turnOfMethod)
                isEnableExceptionDay = entity.isEnableExceptionDay
                isVibration = entity.vibration
                label = entity.label
                isActive = entity.active
                isTurnOnLight = entity.turnLightOn
            }
        }
    }
}
