/*
 * Pairs a sound type with a URI and maps the type to and from an integer code. Both fields have
 * defaults, so Sound() is DEFAULT with an empty URI.
 */
package com.syrelio.model

data class Sound(val soundType: SoundType = SoundType.DEFAULT, val soundUri: String = "") {

    enum class SoundType(val code: Int) {
        DEFAULT(0),
        SILENT_TYPE(1),
        MUSIC_TYPE(2),
        RINGTONE_TYPE(3);

        companion object {
            /**
             * Codes must stay unique: lookup checks them in turn and throws
             * IllegalArgumentException for any other value.
             */
            fun lookup(code: Int): SoundType {
                // For example, lookup(2) returns MUSIC_TYPE and lookup(0) returns DEFAULT, while
                // lookup(4) or lookup(-1) throws.
                when (code) {
                    MUSIC_TYPE.code -> return MUSIC_TYPE
                    RINGTONE_TYPE.code -> return RINGTONE_TYPE
                    SILENT_TYPE.code -> return SILENT_TYPE
                    DEFAULT.code -> return DEFAULT

                    else -> throw IllegalArgumentException("Illegal music type : $code")
                }
            }
        }
    }
}
