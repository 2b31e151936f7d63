/*
 * Full-screen camera scanner that checks a scanned barcode against one saved code and returns a
 * positive result only on a match. The code id comes from the launching intent. Each scan builds a
 * ContentCode from the result's text and format, loads the saved code on an io thread and compares
 * them on the main thread. A match finishes with RESULT_OK and a boolean extra. A mismatch, an
 * error or a missing saved code resumes the camera preview so scanning continues.
 */
package com.syrelio.ui.validateqrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.zxing.Result
import com.syrelio.data.AppDatabase
import com.syrelio.data.ContentCode
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.logging.Logger
import javax.inject.Inject

class ValidateBarcodeScannerActivity : DaggerAppCompatActivity(), ZXingScannerView.ResultHandler {

    private lateinit var mScannerView: ZXingScannerView
    /**
     * Stays 0 when the launching intent has no extras.
     */
    private var codeId: Int = 0

    @Inject
    lateinit var db: AppDatabase
    @Inject
    lateinit var disposables: CompositeDisposable

    /**
     * Every branch that does not finish the activity calls resumeCameraPreview, so the scanner
     * accepts another result.
     */
    override fun handleResult(result: Result) {
        val scannedCode = ContentCode()
        scannedCode.content = result.text
        scannedCode.format = result.barcodeFormat.toString()

        // If the lookup returns null, the Maybe completes empty and onComplete resumes scanning.
        Maybe.fromCallable<ContentCode> { db.alarmDao.getCodeById(codeId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MaybeObserver<ContentCode> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(savedCode: ContentCode) {
                        // Relies on ContentCode's equals to compare the stored code with the
                        // freshly built scannedCode.
                        val isValid: Boolean = savedCode == scannedCode
                        Logger.debug(String.format("Result, content: %s , format: %s", scannedCode.content, scannedCode.format))
                        Logger.debug(String.format("selected code, content: %s , format: %s", savedCode.content, savedCode.format))
                        Logger.debug(String.format("validated result : %s", isValid))
                        if (isValid) {
                            val intent = Intent()
                            // The caller reads this extra under this exact key to learn the code
                            // was validated.
                            intent.putExtra("validate code", true)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            mScannerView.resumeCameraPreview(this@ValidateBarcodeScannerActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mScannerView.resumeCameraPreview(this@ValidateBarcodeScannerActivity)
                    }

                    override fun onComplete() {
                        mScannerView.resumeCameraPreview(this@ValidateBarcodeScannerActivity)
                    }
                })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let { extra ->
            this.codeId = extra.getInt(ContentCode.codeIdKey)
        }

        mScannerView = ZXingScannerView(this)
        setContentView(mScannerView)
    }

    override fun onDestroy() {
        // Cancels a lookup still running, so its callbacks do not touch the scanner after
        // destruction.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The handler is set on every resume, before the camera starts, so results reach this
        // activity.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }
}
