package com.syrelio.di2

import com.syrelio.model.Alarm
import n.a.b
import n.a.f
import n.a.j_2

/**
 * Alarm storage contract; AlarmRepositoryImpl backs it with LocalAlarmStore alone.
 */
interface AlarmRepository {
    fun getAlarms(): List<Alarm>

    fun insertAlarm(alarm: Alarm): b

    fun updateAlarm(alarm: Alarm): b

    fun getAlarm(id: Int): j_2<Alarm>

    fun observeAlarms(): f<List<Alarm>>

    fun deleteAlarm(alarm: Alarm): b
}
