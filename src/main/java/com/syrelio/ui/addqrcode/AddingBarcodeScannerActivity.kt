/*
 * Scans one barcode with the camera and saves its text and format as a ContentCode, closing the
 * screen once the row is stored. The scanner view is the whole content view. Its camera runs only
 * between onResume and onPause, and onResume also registers the activity as the result handler.
 * Each scan starts a database insert on DatabaseScheduler.scheduler, and its outcome comes back on
 * the main thread. The subscription is kept in the injected disposables until onDestroy disposes
 * it.
 */
package com.syrelio.ui.addqrcode

import android.os.Bundle
import android.widget.Toast
import app.logging.Logger
import com.google.zxing.Result
import com.syrelio.R
import com.syrelio.core.DatabaseScheduler
import com.syrelio.data.AppDatabase
import com.syrelio.data.ContentCode
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import me.dm7.barcodescanner.zxing.ZXingScannerView
import javax.inject.Inject

class AddingBarcodeScannerActivity : DaggerAppCompatActivity(), ZXingScannerView.ResultHandler {
    private lateinit var mScannerView: ZXingScannerView
    @Inject
    lateinit var disposables: CompositeDisposable
    @Inject
    lateinit var db: AppDatabase

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		mScannerView = ZXingScannerView(this)
		setContentView(mScannerView)
	}

	override fun onPause() {
		super.onPause()
		mScannerView.stopCamera();
	}

	override fun onDestroy() {
        disposables.dispose();
        super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
		mScannerView.startCamera(); // Start camera on resume
	}

	/**
	 * Runs after a decode. The view stops delivering results until resumeCameraPreview is called,
	 * which only the error path does, because success closes the screen.
	 */
	override fun handleResult(result: Result) {
        val code = ContentCode()
        code.content = result.text
        code.format = result.barcodeFormat.toString()

        Completable.fromAction(Action {
            Logger.debug(String.format("adding code to database, code: %s", code))
            db.alarmDao.insertCodes(code);
        })
            .subscribeOn(DatabaseScheduler.scheduler)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object:CompletableObserver{
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // A failed insert keeps the activity open, shows the R.string.error toast and
                // re-arms the scanner so another scan can be tried.
                override fun onError(e: Throwable) {
                    Toast.makeText(this@AddingBarcodeScannerActivity, R.string.error, Toast.LENGTH_SHORT).show()
                    mScannerView.resumeCameraPreview(this@AddingBarcodeScannerActivity)
                }

                override fun onComplete() {
                    Logger.debug("finish saving code to database");
                    finish();
                }

            })


	}
}
