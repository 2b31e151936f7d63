package com.syrelio.di2

import com.syrelio.model.Alarm
import com.syrelio.repository.local.LocalLightStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

/**
 * Pure pass-through to LocalLightStore: no caching, mapping or thread switching is added here, so
 * callers see the store's behaviour unchanged.
 */
class AlarmRepositoryImpl(
    private val localRepository: LocalLightStore
) : AlarmRepository {

    override fun getAlarms() = localRepository.getLights()

    override fun insertAlarm(alarm: Alarm): Completable =
        localRepository.saveLight(alarm)

    override fun updateAlarm(alarm: Alarm): Completable =
        localRepository.insertLight(alarm)

    override fun getAlarm(id: Int): Maybe<Alarm> =
        localRepository.findLightById(id)

    override fun observeAlarms(): Flowable<List<Alarm>> =
        localRepository.observeLights()

    override fun deleteAlarm(alarm: Alarm): Completable =
        localRepository.removeLight(alarm)
}
