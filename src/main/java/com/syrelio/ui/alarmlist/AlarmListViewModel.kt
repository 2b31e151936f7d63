package com.syrelio.ui.alarmlist

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.c0
import androidx.lifecycle.d0
import androidx.lifecycle.u_2
import app.core.util.log.Logger
import app.schedule.Schedulers
import com.syrelio.billing.BillingController
import com.syrelio.core.IdlingResourceHolder
import com.syrelio.core.NextAlarmFinder
import com.syrelio.di2.AlarmRepository
import com.syrelio.di2.HolidayRepository
import com.syrelio.model.Alarm
import com.syrelio.ui.ConsumableEvent
import n.a.a0.d
import n.a.a0.e
import n.a.c
import n.a.j_2
import n.a.l_2

/**
 * Holds the alarm list, the next upcoming alarm, one-shot update and selection events, and an
 * empty-state flag derived from the list.
 */
class AlarmListViewModel(private val repository: AlarmRepository, private val billing: BillingController,
                         private val scheduler: Schedulers,
                         private val holidayRepository: HolidayRepository,
                         private val context: Context) : d0() {

    private val disposables = n.a.z.b()
    private val pageRequests = n.a.e0.b.K<Int>()


    private val alarm = u_2<Alarm>()
    private val alarms = u_2<List<Alarm>>()
    private val updateStatus = u_2<ConsumableEvent<Boolean>>()
    /**
     * True for a null or empty list, so the empty state also holds before any list has been set.
     */
    private val emptyState: LiveData<Boolean> = c0.a(alarms, k.b.a.c.a<List<Alarm>, Boolean> { list -> list == null || list.isNullOrEmpty() })
    private val selectedAlarm = u_2<ConsumableEvent<Alarm>>()

    init {
        // This subscribes once per instance, and every later requestPage call feeds this same
        // chain.
        subscribePageRequests()
    }

    override fun d() {
        super.d()
        disposables.d()
    }


    fun deleteAlarm(alarm: Alarm) {
        // Every acquire is matched by the release in the chain below; an early return between them
        // would leave the count raised.
        IdlingResourceHolder.acquire()
        alarm.entity.also {
            repository.deleteAlarm(it).q(scheduler.computationScheduler())
                    .i(scheduler.ioScheduler())
                    .c { IdlingResourceHolder.release() }
                    .a(object : c {
                        override fun b() {
                            // updateStatus gets an event only on completion; the error callback
                            // below sets nothing.
                            updateStatus.o(ConsumableEvent(true))

                        }

                        override fun d(disposable: n.a.z.c) {
                            disposables.c(disposable)
                        }

                        override fun a(throwable: Throwable) {

                        }
                    })
        }
    }

    fun loadAlarms() {
        IdlingResourceHolder.acquire()
        // onAlarmFound hands over the single result and onNoAlarm completes with none, which
        // clears alarm to null in b below.
        j_2.c<com.syrelio.entities.Alarm> { emitter ->
            NextAlarmFinder.findNextAlarm(repository, holidayRepository,
                    object : NextAlarmFinder.AlarmCallback {
                        override fun onAlarmFound(alarm: com.syrelio.entities.Alarm) {
                            emitter.c(alarm)
                        }

                        override fun onNoAlarm() {
                            emitter.b()
                        }
                    })
        }.l(scheduler.computationScheduler())
                .h(scheduler.ioScheduler())
                .d {
                    IdlingResourceHolder.release()
                }.a(object : l_2<com.syrelio.entities.Alarm> {
                    override fun d(d: n.a.z.c) {
                        disposables.c(d)

                    }

                    override fun c(alarm: com.syrelio.entities.Alarm) {
                        this@AlarmListViewModel.alarm.m(Alarm.CREATOR.fromEntity(alarm, context))
                    }

                    override fun a(e: Throwable) {
                    }

                    override fun b() {
                        this@AlarmListViewModel.alarm.m(null)
                    }

                })
    }

    fun getAlarms(): LiveData<List<Alarm>> {
        return alarms
    }

    fun getSelectedAlarm(): LiveData<ConsumableEvent<Alarm>> {
        return selectedAlarm
    }


    fun getAlarm(): LiveData<Alarm> {
        return alarm
    }

    fun getUpdateStatus(): LiveData<ConsumableEvent<Boolean>> {
        return updateStatus
    }

    fun getEmptyState(): LiveData<Boolean> {
        return emptyState
    }

    fun selectAlarm(alarm: Alarm) {
        selectedAlarm.o(ConsumableEvent(alarm))
    }

    private fun subscribePageRequests() {

        // The page number is never read; any request resubscribes to repository.observeAlarms().
        pageRequests
                .v()
                .i(e { repository.observeAlarms() }).r(n.a.y.b.a.a())
                .A ( object : d<List<com.syrelio.entities.Alarm>> {
                    override fun c(list: List<com.syrelio.entities.Alarm>) {
                        Logger.i(String.format("alarm load to main activity : " + list.size))
                        this@AlarmListViewModel.alarms.o(Alarm.CREATOR.fromEntityList(list, context))
                        // Reruns after every list emission, so the next alarm follows the latest
                        // list.
                        loadAlarms()
                    }
                }).also {
                    disposables.c(it)
                }
    }

    fun requestPage(page: Int) {
        // Any value, including a repeated one, triggers a fresh load.
        pageRequests.e(page)
    }

    fun isPremium(): Boolean {
        // Premium only when the billing response code equals 2.
        return billing.getResponseCode() == 2
    }

    fun setAlarmEnabled(alarm: Alarm, enabled: Boolean) {
        val entity = alarm.entity
        // The entity is changed in place, so the caller's Alarm carries the new flag before the
        // repository write finishes.
        entity.setActive(enabled)
        IdlingResourceHolder.acquire()
        repository.updateAlarm(entity)
                .q(scheduler.computationScheduler())
                .i(scheduler.ioScheduler())
                .c { IdlingResourceHolder.release() }
                .a(object : c {
                    override fun b() {
                        this@AlarmListViewModel.updateStatus.o(ConsumableEvent(true))

                    }

                    override fun d(disposable: n.a.z.c) {
                        disposables.c(disposable)
                    }

                    override fun a(throwable: Throwable) {

                    }
                })


    }
}
