/*
 * Carries an alarm sound (type, URI and title) between screens as a Parcelable and converts it to
 * and from the Sound model. A view param is built from a Sound by the creator's fromSound, goes
 * into a Parcel through writeToParcel, comes back through the Parcel constructor, and returns to a
 * Sound with toSound. Only the type code and the URI are parcelled, in that order, so a rebuilt
 * instance always has an empty title.
 */
package com.syrelio.alarm

import android.media.RingtoneManager
import android.os.Parcel
import android.os.Parcelable
import com.syrelio.model.Sound
import com.syrelio.model.Sound.SoundType

class SoundViewParam(
        var soundType: SoundType = SoundType.DEFAULT,
        var soundUri: String = "",
        var soundTitle : String = ""
) : Parcelable{

        /**
         * Reads the fields in the order writeToParcel writes them, type code first and then URI; a
         * null string becomes an empty URI.
         */
        constructor(parcel: Parcel) : this(
                SoundType.lookup(parcel.readInt()),
                parcel.readString() ?: ""
        )

        fun toSound(): Sound {
                // The title is dropped here, so only the type and the URI reach the model.
                return Sound(soundType, soundUri)
        }

        object SoundViewParamCreator : Parcelable.Creator<SoundViewParam> {

            override fun createFromParcel(parcel: Parcel): SoundViewParam {
                    return SoundViewParam(parcel)
            }

            override fun newArray(size: Int): Array<SoundViewParam?> {
                    return arrayOfNulls(size)
            }

            fun fromSound(sound: Sound): SoundViewParam {

                // A DEFAULT sound is turned into a concrete ringtone: the type becomes
                // RINGTONE_TYPE and the URI becomes the system's default alarm sound. A param
                // built here never holds DEFAULT.
                if(sound.soundType == SoundType.DEFAULT) {
                        val soundType = SoundType.RINGTONE_TYPE
                        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
                        return SoundViewParam(soundType, soundUri)
                }
                else {
                        val soundType = sound.soundType
                        val soundUri = sound.soundUri
                        return SoundViewParam(soundType, soundUri)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(soundType.code)
                parcel.writeString(soundUri)
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun equals(other: Any?): Boolean {
                return  this === other ||
                        other is SoundViewParam &&
                        this.soundType == other.soundType &&
                        this.soundUri == other.soundUri &&
                        this.soundTitle == other.soundTitle
        }

        override fun hashCode(): Int {
                var result = this.soundType.hashCode()
                result = 31 * result + this.soundUri.hashCode()
                result = 31 * result + this.soundTitle.hashCode()
                return result
        }

        override fun toString(): String {
                return "SoundViewParam(soundType=$soundType, soundUri=$soundUri, soundTitle=$soundTitle)"
        }


        companion object {
                @JvmField val CREATOR = SoundViewParamCreator
        }

}
