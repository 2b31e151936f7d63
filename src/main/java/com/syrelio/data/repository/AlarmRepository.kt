/*
 * Stores alarms for LocalLightStore through AlarmDao. Each Alarm is turned into a row with
 * AlarmEntity.create, and each row back into a model with toEntity. Writes are wrapped in
 * Completable.fromAction, so they run only when subscribed. getLights and findLightById query the
 * database directly when executed.
 */
package com.syrelio.data.repository

import com.syrelio.data.dao.AlarmDao
import com.syrelio.data.entity.AlarmEntity
import com.syrelio.model.Alarm
import com.syrelio.repository.local.LocalLightStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import app.logging.Logger

class AlarmRepository(
    private val dao: AlarmDao
) : LocalLightStore {

    /**
     * This is a blocking call that returns only rows whose active column is non-zero.
     */
    override fun getLights(): List<Alarm> {
        return dao.getActiveAlarms().map { it.toEntity() }
    }

    override fun saveLight(alarm: Alarm): Completable {
        return Completable.fromAction {
            // Nothing is written until the Completable is subscribed. If the id is already
            // used, the Completable fails.
            dao.insertAlarms(AlarmEntity.create(alarm))
        }
    }

    /**
     * The delete matches on the alarm's id alone. If no row has that id, nothing is removed.
     */
    override fun removeLight(alarm: Alarm): Completable {
        return Completable.fromAction {
            Logger.debug("process delete alarm ${alarm}")
            dao.deleteAlarm(AlarmEntity.create(alarm))
        }
    }

    /**
     * The query runs on subscription. A missing id completes the Maybe empty rather than
     * signalling an error.
     */
    override fun findLightById(id: Int): Maybe<Alarm> {
        return Maybe.create { emitter ->
            val alarm = dao.getAlarmById(id)
            if (alarm == null) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(alarm.toEntity())
            }
        }
    }

    /**
     * Every change to alarm_table emits the whole list again, mapped to models, including inactive
     * alarms.
     */
    override fun observeLights(): Flowable<List<Alarm>> {
        return dao.allAlarms.map { entities ->
            entities.map { it.toEntity() }
        }
    }

    /**
     * The first log runs when this method is called. The one inside fromAction runs only on
     * subscription.
     */
    override fun insertLight(alarm: Alarm): Completable {
        Logger.debug("AlarmActiveChanged")
        return Completable.fromAction {
            Logger.debug("update database alarm active change ${alarm}")
            // An update changes nothing when no row has this id.
            dao.updateAlarms(AlarmEntity.create(alarm))
        }
    }
}
