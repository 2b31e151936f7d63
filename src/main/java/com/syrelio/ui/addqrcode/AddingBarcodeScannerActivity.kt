package com.syrelio.ui.addqrcode

import android.os.Bundle
import com.google.zxing.Result
import com.syrelio.core.DatabaseScheduler
import com.syrelio.data.AppDatabase
import com.syrelio.data.ContentCode
import javax.inject.Inject

class AddingBarcodeScannerActivity : dagger.android.i.b(), p.a.a.b.a.b {
    private lateinit var mScannerView: p.a.a.b.a
    @Inject
    lateinit var disposables: n.a.z.b
    @Inject
    lateinit var db: AppDatabase

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		mScannerView = p.a.a.b.a(this)
		setContentView(mScannerView)
	}

	override fun onPause() {
		super.onPause()
		mScannerView.h();
	}

	override fun onDestroy() {
        disposables.d();
        super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
		mScannerView.f(); // Start camera on resume
	}

	override fun j(result: Result) {
        val code = ContentCode()
        code.content = result.f()
        code.format = result.b().toString()

        // The insert runs off the main thread on the database scheduler, and finish() is called
        // only from the completion callback, so the scanner stays open until the row is written.
        n.a.b.e(n.a.a0.a {
            u.a.a.b.a.c.c(String.format("adding code to database, code: %s", code))
            db.alarmDao().insertCode(code);
        })
            .q(DatabaseScheduler.instance.scheduler)
            .i(n.a.y.b.a.a()).a(object:n.a.c{
                override fun d(d: n.a.z.c) {
                    // Tracked in disposables so onDestroy releases a still-pending insert together
                    // with everything else.
                    disposables.c(d)
                }

                override fun a(e: Throwable) {
                }

                override fun b() {
                    u.a.a.b.a.c.c("finish saving code to database");
                    finish();
                }

            })


	}
}
