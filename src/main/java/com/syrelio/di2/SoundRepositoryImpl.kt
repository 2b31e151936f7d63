/*
 * Maps getSoundName to TextCodec.encode and getSoundTitle to TextCodec.decode, passing the URI
 * unchanged and returning the codec's result.
 */
package com.syrelio.di2

import com.syrelio.repository.local.TextCodec

class SoundRepositoryImpl(
    private val localSoundRepository: TextCodec
) : SoundRepository {

    override fun getSoundName(uri: String): String =
        localSoundRepository.encode(uri)

    override fun getSoundTitle(uri: String): String =
        localSoundRepository.decode(uri)
}
