/*
 * Holds the sound_type and sound_uri columns that AlarmEntity embeds in alarm_table. It converts
 * to and from the Sound model, storing the sound type as its integer code.
 */
package com.syrelio.data.entity

import androidx.room.ColumnInfo
import com.syrelio.model.Sound

class ToneEntity{
    @ColumnInfo(name = "sound_type")
    var soundType = 0
    @ColumnInfo(name = "sound_uri")
    var soundUri: String? = null

    companion object {
        fun fromModel(entity: Sound): ToneEntity {
            return ToneEntity().apply {
                soundType = entity.soundType.code
                soundUri = entity.soundUri
            }
        }
    }

    /**
     * A null soundUri becomes "", and the stored integer is turned back into a type through
     * Sound.SoundType.lookup.
     */
    fun toModel(): Sound {
        return Sound(Sound.SoundType.lookup(soundType), soundUri ?: "")
    }

    override fun toString(): String {
        return "type: $soundType" +
                "uri: $soundUri"

    }
}
