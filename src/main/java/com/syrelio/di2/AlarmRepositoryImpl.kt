package com.syrelio.di2

import com.syrelio.model.Alarm
import com.syrelio.repository.local.LocalAlarmStore
import n.a.b
import n.a.f
import n.a.j_2

/**
 * Pure pass-through to LocalAlarmStore: no caching, mapping or thread switching is added here, so
 * callers see the store's behaviour unchanged.
 */
class AlarmRepositoryImpl(
    private val localRepository: LocalAlarmStore
) : AlarmRepository {

    override fun getAlarms() = localRepository.alarms

    override fun insertAlarm(alarm: Alarm): b =
        localRepository.insertAlarm(alarm)

    override fun updateAlarm(alarm: Alarm): b =
        localRepository.updateAlarm(alarm)

    override fun getAlarm(id: Int): j_2<Alarm> =
        localRepository.getAlarm(id)

    override fun observeAlarms(): f<List<Alarm>> =
        localRepository.observeAlarms()

    override fun deleteAlarm(alarm: Alarm): b =
        localRepository.deleteAlarm(alarm)
}
