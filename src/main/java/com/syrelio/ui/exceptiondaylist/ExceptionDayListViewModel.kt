/*
 * Backs the exception day list. It streams the stored days from the start of today into the
 * holidays LiveData and deletes a chosen day. Both subscriptions are passed to addDisposable, so
 * they end with the view model. Once a delete completes, the ScheduleAlarm service is started with
 * the application context, so alarm scheduling runs again after the day set has changed.
 */
package com.syrelio.ui.exceptiondaylist

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.syrelio.model.ExceptionDay
import com.syrelio.di2.HolidayRepository
import com.syrelio.service.ScheduleAlarm
import com.syrelio.ui.DisposableViewModel
import com.syrelio.viewparam.mapper.ViewParamMapper
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers as RxSchedulers
import app.schedule.Schedulers
import java.util.Calendar
import java.util.Date

class ExceptionDayListViewModel(
    private val holidayRepository: HolidayRepository,
    private val schedulers: Schedulers,
    private val app: Application
) : DisposableViewModel() {

    val holidays = MutableLiveData<List<com.syrelio.alarm.ExceptionDay>>()

    fun deleteExceptionDay(day: com.syrelio.alarm.ExceptionDay) {
        val disposable = Completable.fromAction {
            // Mapping and the blocking wait both sit inside fromAction, so they run on the io
            // thread, and completion is signalled only after the repository delete has ended.
            val model = ViewParamMapper().toEntity(day)
            holidayRepository.deleteExceptionDay(model).blockingAwait()
        }
            .subscribeOn(RxSchedulers.io())
            .subscribe {
                // Reached only on successful completion. The Application context is used, so the
                // start does not depend on the screen still being alive.
                val scheduleAlarm = Intent(app, ScheduleAlarm::class.java)
                app.startService(scheduleAlarm)
            }
        addDisposable(disposable)
    }

    fun loadHolidays() {
        // Clears the time fields: for example, 09:05:30.250 becomes 00:00:00.000 on the same date,
        // so days dated today are part of the query start.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Each change to the stored days delivers a new list until the view model is cleared.
        val disposable = holidayRepository.observeExceptionDaysStartingFrom(Date(today))
            .map(ExceptionDayListMapper)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainScheduler())
            .subscribe {
                holidays.value = it
            }
        addDisposable(disposable)
    }

    private object ExceptionDayListMapper : Function<List<ExceptionDay>, List<com.syrelio.alarm.ExceptionDay>> {
        override fun apply(it: List<ExceptionDay>): List<com.syrelio.alarm.ExceptionDay> = it.toDayList()

        private fun List<ExceptionDay>.toDayList() = ViewParamMapper().mapListToDomain(this)
    }
}
