/*
 * Declares alarm storage: a blocking read of the whole list, reactive insert, update and delete, a
 * lookup by id, and a stream of the list.
 */
package com.syrelio.di2

import com.syrelio.model.Alarm
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

/**
 * Alarm storage contract; AlarmRepositoryImpl backs it with LocalLightStore alone.
 */
interface AlarmRepository {
    fun getAlarms(): List<Alarm>

    fun insertAlarm(alarm: Alarm): Completable

    fun updateAlarm(alarm: Alarm): Completable

    fun getAlarm(id: Int): Maybe<Alarm>

    fun observeAlarms(): Flowable<List<Alarm>>

    fun deleteAlarm(alarm: Alarm): Completable
}
