package com.syrelio.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrelio.data.DaySelection
import com.syrelio.model.Alarm
import com.syrelio.model.Sound
import com.syrelio.model.TurnOfMethod

@Entity(
    tableName = "alarm"
)
/**
 * The fields are named differently from the Alarm properties they hold. create() and toEntity()
 * have to stay exact mirrors of each other.
 */
class AlarmEntity {
    @PrimaryKey(autoGenerate = true)
    var alarmId: Int = 0
    var time: Long = 0

    var wakeTask: DaySelection = DaySelection()

    var enabled: Boolean = false

    var label: String? = null

    var tone: ToneEntity? = null
    var fade: FadeEntity? = null
    var vibrate = false
    var active = false
    var snooze = false

    /**
     * enabled holds vibration, vibrate holds enableExceptionDay, and snooze holds turnLightOn. The
     * same pairing is used in create().
     */
    fun toEntity(): Alarm {
        // A null label, tone or fade comes back as an empty label or a default Sound or
        // TurnOfMethod, never as null.
        return Alarm(
            alarmId = alarmId,
            alarmTime = time,
            repeat = wakeTask.toEntity(),
            vibration = enabled,
            label = label ?: "",
            sound = tone?.toModel() ?: Sound(),
            turnOfMethod = fade?.toModel() ?: TurnOfMethod(),
            enableExceptionDay = vibrate,
            active = active,
            turnLightOn = snooze
        )
    }

    companion object {
        fun create(entity: Alarm): AlarmEntity {
            return AlarmEntity().apply {
                // Writing 0 here makes an insert generate a new id.
                alarmId = entity.id
                time = entity.alarmTime
                wakeTask = DaySelection.create(entity.repeat)
                tone = ToneEntity.fromModel(entity.sound)
                fade = FadeEntity.fromModel(entity.turnOfMethod)
                vibrate = entity.enableExceptionDay
                enabled = entity.vibration
                label = entity.label
                active = entity.active
                snooze = entity.turnLightOn
            }
        }
    }
}
