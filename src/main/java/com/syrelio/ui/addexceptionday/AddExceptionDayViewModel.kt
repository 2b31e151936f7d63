/*
 * Holds the holiday range and description for the add screen and writes one ExceptionDay row per
 * day in it. The startDate setter pulls the end date forward when needed. Both setters publish
 * through LiveData with postValue. saveExceptionDays inserts the rows on the computation
 * scheduler, then on the main thread publishes a save event and starts ScheduleAlarm.
 */
package com.syrelio.ui.addexceptionday

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.schedule.Schedulers
import com.syrelio.di2.HolidayRepository
import com.syrelio.model.ExceptionDay
import com.syrelio.service.ScheduleAlarm
import com.syrelio.ui.ConsumableEvent
import com.syrelio.ui.DisposableViewModel
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.Calendar
import java.util.Date

class AddExceptionDayViewModel(private val holidayRepository: HolidayRepository,
                            private val schedulers: Schedulers,
                            private val app: Application
                              )
    : DisposableViewModel() {

    val startDateLiveData = MutableLiveData<Date>()
    val endDateLiveData = MutableLiveData<Date>()
    /**
     * Triple holds description, startDate and endDate; it is set once after a successful save.
     */
    val saveResultLiveData = MutableLiveData<ConsumableEvent<Triple<String, Date?, Date?>>>()

    var startDate: Date? = null
        set(value) {
            field = value

            // postValue lets the setter run on any thread; observers get the value later on the
            // main thread.
            startDateLiveData.postValue(value)
            // Make sure end date is always >= start date
            if (endDate == null || endDate!!.before(value)) {
                // This assignment runs the endDate setter, which posts as well. For example, a
                // start of 12 June with an end of 10 June moves the end to 12 June.
                endDate = value
                endDateLiveData.postValue(endDate)
            }
        }

    var endDate: Date? = null
        set(value) {
            field = value
            endDateLiveData.postValue(value)
        }

    var description: String? = null

    fun saveExceptionDays() {
        Completable.fromAction(
            object : Action {
                @Throws(Exception::class)
                override fun run() {
                    // The bounds are read when the action runs. The loop inserts one row per day
                    // while dt is not after end, so both ends are included: 1 to 3 March inserts
                    // 1, 2 and 3 March. With no start date, nothing is inserted.
                    var dt: Date? = startDate
                    val end: Date? = endDate
                    while (dt != null && !dt.after(end)) {
                        val exceptionDay: ExceptionDay = ExceptionDay()
                        exceptionDay.description = description ?: ""
                        exceptionDay.date = dt
                        exceptionDay.createBy = 1
                        // blockingAwait finishes each insert on this background thread before the
                        // next day is built.
                        holidayRepository.insertExceptionDay(exceptionDay).blockingAwait()
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.time = dt
                        // Stepping by calendar day rather than a fixed span of milliseconds keeps
                        // dt at midnight across daylight-saving changes.
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                        dt = Date(calendar.timeInMillis)
                    }
                }
            })
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    // addDisposable keeps the subscription so DisposableViewModel can dispose of
                    // it.
                    addDisposable(d)
                }

                override fun onComplete() {
                    // Runs on the main thread because of observeOn, so the value is set directly
                    // rather than posted.
                    saveResultLiveData.value = ConsumableEvent(Triple(description ?: "", startDate, endDate))
                    // Reschedule the alarms
                    val ad: Intent = Intent(app, ScheduleAlarm::class.java)
                    app.startService(ad)
                }

                override fun onError(e: Throwable) {

                }

            })
    }
}
