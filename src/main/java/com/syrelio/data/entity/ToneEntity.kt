package com.syrelio.data.entity

import com.syrelio.model.Sound

class ToneEntity{
    var type = 0
    var uri: String? = null

    companion object {
        /**
         * Only the numeric code of the sound type is stored. toModel() turns it back into a type
         * through lookup.
         */
        fun fromModel(entity: Sound): ToneEntity {
            return ToneEntity().apply {
                type = entity.soundType.code
                uri = entity.soundUri
            }
        }
    }

    fun toModel(): Sound {
        // A stored null uri comes back as an empty string.
        return Sound(Sound.SoundType.lookup(type), uri ?: "")
    }

    override fun toString(): String {
        return "type: $type" +
                "uri: $uri"

    }
}
