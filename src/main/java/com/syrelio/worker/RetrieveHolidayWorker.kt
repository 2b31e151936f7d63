/*
 * Background job that downloads holidays and imports them into local storage. When the import
 * returns true, it starts the alarm scheduling service. createWork chains the fetch, the import
 * and the service start into one Single, and success maps to a successful result. enqueue
 * schedules one network-constrained run under a unique name, replacing any unfinished run with
 * that name.
 */
package com.syrelio.worker

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.syrelio.service.ScheduleAlarm
import com.syrelio.service.di.HolidayRetriever
import com.syrelio.service.holiday.dto.HolidaysDTO
import com.syrelio.service.holiday.store.HolidayImporter
import io.reactivex.Single

class RetrieveHolidayWorker(
        private val dataSource: HolidayImporter,
        private val retrieveHoliday: HolidayRetriever,
        private val application: Application,
        workerParameters: WorkerParameters
) : RxWorker(application, workerParameters) {

    /**
     * The import runs only after the fetch emits, and the service starts only when the import
     * returns true.
     */
    override fun createWork(): Single<Result> {
        return getHoliday()
                .flatMap { saveHolidays(it) }
                .doOnSuccess { inserted ->
                    if (inserted) {
                        startAlarmService()
                    }
                }
                .map { Result.success() }
                .onErrorReturn { Result.retry() }
    }

    private fun getHoliday(): Single<HolidaysDTO> {
        // Adapts the callback-based fetch to a Single by emitting the fetched DTO from the success
        // callback.
        return Single.create<HolidaysDTO> { emitter ->
            retrieveHoliday.fetchHolidays({ emitter.onSuccess(it) }, { throw RuntimeException("failed retrieve holiday") })
        }
    }

    private fun saveHolidays(holidaysDTO: HolidaysDTO): Single<Boolean> {
        // The import runs on subscription, inside the worker's chain, and its Boolean is the
        // inserted flag used by createWork.
        return Single.fromCallable { dataSource.importHolidays(holidaysDTO) }
    }

    private fun startAlarmService() {
        val alarmServiceIntent = Intent(application, ScheduleAlarm::class.java)
        // From Android O, a service started from the background must be started as a foreground
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(alarmServiceIntent)
        } else {
            application.startService(alarmServiceIntent)
        }
    }

    companion object {
        fun enqueue(context: Context) {
            val workerBuilder = OneTimeWorkRequest.Builder(RetrieveHolidayWorker::class.java)
            val constraintBuilder = Constraints.Builder()
            // The work runs only while a network connection is available.
            constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            workerBuilder.setConstraints(constraintBuilder.build())
            val workRequest = workerBuilder.build()
            WorkManager.getInstance(context)
                    .enqueueUniqueWork("retrieve holiday", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }
}
