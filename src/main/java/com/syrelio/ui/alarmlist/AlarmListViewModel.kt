/*
 * Holds the alarm list screen's state as LiveData and runs its repository work with RxJava. Each
 * page request restarts observation of the repository's alarm stream; every emitted list is
 * converted to UI Alarm objects on the main thread, stored in alarms, and followed by a fresh
 * next-alarm lookup. Deleting and enabling or disabling an alarm write through the repository on
 * the computation scheduler, and a completed write posts a one-shot true on updateStatus. Every
 * subscription goes into one CompositeDisposable that onCleared disposes, and each asynchronous
 * call acquires IdlingResourceHolder first and releases it in doFinally.
 */
package com.syrelio.ui.alarmlist

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.logging.Logger
import app.schedule.Schedulers
import com.syrelio.billing.BillingController
import com.syrelio.core.IdlingResourceHolder
import com.syrelio.core.NextAlarmFinder
import com.syrelio.di2.AlarmRepository
import com.syrelio.di2.HolidayRepository
import com.syrelio.alarm.Alarm
import com.syrelio.ui.ConsumableEvent
import io.reactivex.CompletableObserver
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor

class AlarmListViewModel(private val repository: AlarmRepository, private val billing: BillingController,
                         private val scheduler: Schedulers,
                         private val holidayRepository: HolidayRepository,
                         private val context: Context) : ViewModel() {

    /**
     * Collects the subscriptions from init, deleteAlarm, loadNextAlarm and setAlarmEnabled, so one
     * dispose call in onCleared stops them all.
     */
    private val disposables = CompositeDisposable()
    /**
     * The emitted page number is ignored by switchMap below, so any value restarts the same
     * repository observation.
     */
    private val pageRequests = PublishProcessor.create<Int>()


    /**
     * Null means the finder reported no upcoming alarm.
     */
    private val nextAlarm = MutableLiveData<Alarm>()
    private val alarms = MutableLiveData<List<Alarm>>()
    private val updateStatus = MutableLiveData<ConsumableEvent<Boolean>>()
    /**
     * Because this maps alarms, it has no value until the first list is stored; after that it is
     * true for an empty list.
     */
    private val emptyState: LiveData<Boolean> = Transformations.map(alarms, androidx.arch.core.util.Function<List<Alarm>, Boolean> { list -> list == null || list.isNullOrEmpty() })
    private val selectedAlarm = MutableLiveData<ConsumableEvent<Alarm>>()

    /**
     * Subscribing here, at construction, means requestPage calls made afterwards reach the
     * PublishProcessor's subscriber rather than being dropped.
     */
    init {
        subscribePageRequests()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }


    fun deleteAlarm(alarm: Alarm) {
        // Released in doFinally, which runs after completion, error or disposal, so the count
        // stays balanced whichever way the delete ends.
        IdlingResourceHolder.acquire()
        alarm.toEntity().also {
            repository.deleteAlarm(it).subscribeOn(scheduler.computationScheduler())
                    .observeOn(scheduler.mainScheduler())
                    .doFinally { IdlingResourceHolder.release() }
                    .subscribe(object : CompletableObserver {
                        override fun onComplete() {
                            // Setting value directly is allowed because observeOn moved this
                            // callback to the main scheduler.
                            updateStatus.value = ConsumableEvent(true)

                        }

                        override fun onSubscribe(disposable: Disposable) {
                            disposables.add(disposable)
                        }

                        override fun onError(throwable: Throwable) {

                        }
                    })
        }
    }

    fun loadNextAlarm() {
        IdlingResourceHolder.acquire()
        // onAlarmFound hands over the single result and onNoAlarm completes with none, which
        // clears nextAlarm to null in onComplete below.
        Maybe.create<com.syrelio.model.Alarm> { emitter ->
            NextAlarmFinder.findNextAlarm(repository, holidayRepository,
                    object : NextAlarmFinder.AlarmCallback {
                        override fun onAlarmFound(alarm: com.syrelio.model.Alarm) {
                            emitter.onSuccess(alarm)
                        }

                        override fun onNoAlarm() {
                            emitter.onComplete()
                        }
                    })
        }.subscribeOn(scheduler.computationScheduler())
                .observeOn(scheduler.ioScheduler())
                .doFinally {
                    IdlingResourceHolder.release()
                }.subscribe(object : MaybeObserver<com.syrelio.model.Alarm> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)

                    }

                    override fun onSuccess(alarm: com.syrelio.model.Alarm) {
                        // Converts the found model entity into the UI Alarm with the context;
                        // postValue is needed because the observer runs on the io scheduler.
                        nextAlarm.postValue(Alarm.CREATOR.fromEntity(alarm, context))
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                        nextAlarm.postValue(null)
                    }

                })
    }

    /**
     * The getters hand out the mutable holders typed as plain LiveData, so callers observe but
     * only this model writes.
     */
    fun getAlarms(): LiveData<List<Alarm>> {
        return alarms
    }

    fun getSelectedAlarm(): LiveData<ConsumableEvent<Alarm>> {
        return selectedAlarm
    }


    fun getNextAlarm(): LiveData<Alarm> {
        return nextAlarm
    }

    fun getUpdateStatus(): LiveData<ConsumableEvent<Boolean>> {
        return updateStatus
    }

    fun getEmptyState(): LiveData<Boolean> {
        return emptyState
    }

    fun selectAlarm(alarm: Alarm) {
        // Uses the value setter, so this must be called on the main thread.
        selectedAlarm.value = ConsumableEvent(alarm)
    }

    private fun subscribePageRequests() {

        // onBackpressureLatest keeps only the newest request if the main thread lags; switchMap
        // then drops the previous repository stream, so after requestPage(1) then requestPage(2)
        // only the second subscription delivers lists.
        pageRequests
                .onBackpressureLatest()
                .switchMap(Function { _: Int -> repository.observeAlarms() }).observeOn(AndroidSchedulers.mainThread())
                .subscribe ( object : Consumer<List<com.syrelio.model.Alarm>> {
                    override fun accept(list: List<com.syrelio.model.Alarm>) {
                        Logger.debug(String.format("alarm load to main activity : " + list.size))
                        // Replaces the whole list, which also refreshes emptyState, and then
                        // recomputes the next alarm from the repository's current data.
                        this@AlarmListViewModel.alarms.value = Alarm.CREATOR.fromEntityList(list, context)
                        loadNextAlarm()
                    }
                }).also {
                    disposables.add(it)
                }
    }

    fun requestPage(page: Int) {
        pageRequests.onNext(page)
    }

    fun isPremium(): Boolean {
        // True only when billing.responseCode equals 2.
        return billing.responseCode == 2
    }

    fun setAlarmEnabled(alarm: Alarm, enabled: Boolean) {
        val entity = alarm.toEntity()
        // The entity is a copy; the caller's Alarm gets the new flag when the repository emits the
        // updated list.
        entity.active = enabled
        // Paired with the release in doFinally below, as in deleteAlarm.
        IdlingResourceHolder.acquire()
        repository.updateAlarm(entity)
                .subscribeOn(scheduler.computationScheduler())
                .observeOn(scheduler.mainScheduler())
                .doFinally { IdlingResourceHolder.release() }
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        this@AlarmListViewModel.updateStatus.value = ConsumableEvent(true)

                    }

                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onError(throwable: Throwable) {

                    }
                })


    }
}
