/*
 * Keeps a live list of exception days that start at or after midnight of the current day, and
 * deletes single days. loadHolidays cuts the current time to local midnight and subscribes to the
 * repository stream from that date. Each emitted list of stored entities is mapped to alarm-side
 * day objects, delivered on the main scheduler and written to holidays, and the subscription is
 * tracked through addDisposable. A delete converts the day back to an entity and runs the
 * repository call on the Rx io scheduler, ignoring both completion and errors.
 */
package com.syrelio.ui.exceptionday

import androidx.lifecycle.MutableLiveData
import com.syrelio.model.ExceptionDay
import com.syrelio.di2.HolidayRepository
import com.syrelio.di.alarm.NoOpErrorConsumer
import com.syrelio.ui.DisposableViewModel
import com.syrelio.viewparam.mapper.ViewParamMapper
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers as RxSchedulers
import app.schedule.Schedulers
import java.util.Calendar
import java.util.Date

class ExceptionDayViewModel(
    private val holidayRepository: HolidayRepository,
    private val schedulers: Schedulers
) : DisposableViewModel() {

    val holidays = MutableLiveData<List<com.syrelio.alarm.ExceptionDay>>()
    var holidayMode = false

    fun deleteExceptionDay(day: com.syrelio.alarm.ExceptionDay) {
        val model = ViewParamMapper().toEntity(day)
        // blockingAwait inside fromAction makes the outer Completable end only when the repository
        // delete has ended, all on the io thread.
        Completable.fromAction { holidayRepository.deleteExceptionDay(model).blockingAwait() }
            .subscribeOn(RxSchedulers.io())
            .subscribe({}, NoOpErrorConsumer)
    }

    fun loadHolidays() {
        // Local midnight of today: for example, 14:37:12.500 becomes 00:00:00.000 on the same
        // date, so the query starts at the beginning of the day rather than at the current
        // instant.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Each change to the stored days delivers a new list until the view model is cleared.
        val disposable = holidayRepository.observeExceptionDaysStartingFrom(Date(today))
            .map(ExceptionDayMapper)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainScheduler())
            .subscribe({ holidays.value = it }, NoOpErrorConsumer)
        addDisposable(disposable)
    }

    /**
     * Fixed mapper for the map step; it builds a new ViewParamMapper for each emitted list.
     */
    private object ExceptionDayMapper : Function<List<ExceptionDay>, List<com.syrelio.alarm.ExceptionDay>> {
        override fun apply(it: List<ExceptionDay>): List<com.syrelio.alarm.ExceptionDay> = it.toDayList()

        private fun List<ExceptionDay>.toDayList() = ViewParamMapper().mapListToDomain(this)
    }
}
