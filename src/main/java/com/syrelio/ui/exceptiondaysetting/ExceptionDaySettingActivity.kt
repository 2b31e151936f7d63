/*
 * Hosts the exception day settings screen with a banner ad and provides scheduleHolidayRetrieval,
 * which ExceptionDaySettingFragment calls after the country or region changes. onCreate sets the
 * layout, subscribes to the view model's ad LiveData and only then calls loadAd, so the request
 * and the visibility flag are observed when they are set. scheduleHolidayRetrieval empties the
 * stored holidays and exception days on the io scheduler and then enqueues RetrieveHolidayWorker.
 */
package com.syrelio.ui.exceptiondaysetting

import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.syrelio.R
import com.syrelio.di2.HolidayRepository
import com.syrelio.ui.ViewModelActivity
import com.syrelio.worker.RetrieveHolidayWorker
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.google.android.gms.ads.AdView

class ExceptionDaySettingActivity : ViewModelActivity<ExceptionDaySettingViewModel>() {

    @Inject
    lateinit var holidayRepository: HolidayRepository
    lateinit var disposables: CompositeDisposable
    /**
     * Looked up on every access instead of cached, so it resolves only after setContentView.
     */
    private val adView: AdView get() = findViewById(R.id.adView)

    private fun observeAds() {
        // Each AdRequest posted by the view model triggers a new load into the same AdView.
        model.ad.observe(this, androidx.lifecycle.Observer<AdRequest> { adRequest ->
            adView.loadAd(adRequest)
        })
        model.showAd.observe(this, androidx.lifecycle.Observer<Boolean> { show ->
            if (show)
                // GONE rather than INVISIBLE, so a hidden ad takes up no layout space.
                adView.visibility = View.VISIBLE
            else
                adView.visibility = View.GONE
        })
    }

    fun scheduleHolidayRetrieval() {
        Completable.fromRunnable {
            // Runs in order on a single io thread: both stores are emptied before the worker is
            // queued.
            holidayRepository.clearHolidays()
            holidayRepository.clearExceptionDays()
            RetrieveHolidayWorker.enqueue(applicationContext)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {}
                // Stored so that onDestroy can cancel the work; completion and errors are both
                // ignored.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {}
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_day_setting)
        observeAds()
        model.loadAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
