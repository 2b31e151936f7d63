/*
 * Shows the ringing alarm in full screen, draws its state from AlarmAlertViewModel and passes
 * swipes back to it. onCreate wakes the display and shows it over the lock screen, then subscribes
 * to the LiveData. After that it asks the model to set up ads, load the alarm named by the "Alarm
 * ID" extra (0 when missing), tick the clock and find the accelerometer. Dismissing either
 * finishes directly or, for barcode alarms, goes through ValidateBarcodeScannerActivity, whose
 * result is handed back to the model. Shake detection is registered only between onResume and
 * onPause.
 */
package com.syrelio.ui.alarmalert

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdView
import com.syrelio.R
import com.syrelio.ViewIds
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.analytics.ScreenNames
import com.syrelio.core.DrawableFactory
import com.syrelio.data.ContentCode
import com.syrelio.service.AlarmAlertService
import com.syrelio.ui.ViewModelActivity
import com.syrelio.ui.validateqrcode.ValidateBarcodeScannerActivity
import javax.inject.Inject
import smart.ui.proswipebutton.ProSwipeButton

class AlarmAlertActivity : ViewModelActivity<AlarmAlertViewModel>() {

	@Inject
	lateinit var analytic: AnalyticsLogger

	/**
	 * Only an OK result that carries data reaches the model. A cancelled scan leaves the alarm
	 * ringing and the screen open.
	 */
	private val barcodeLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
	) { result ->
		val resultCode = result.resultCode;
		val data = result.data;
		if(resultCode ==  android.app.Activity.RESULT_OK && data != null) {
			model.handleValidationResult(data);
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// These flags let the alarm appear over the lock screen, turn the display on and keep it
		// lit while the screen is up.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// A failure while logging the screen view is swallowed, so setup goes on.
		try {
			analytic.logScreenView(ScreenNames.alarmAlertScreen)
		} catch (e: Exception) {

		}
		setContentView(R.layout.alarm_alert_view)
		observeViewModel()
		model.initAds()
		model.loadAlarm(intent.getIntExtra("Alarm ID", 0))
		model.startTimeUpdates();
		model.initSensor();
		setupSwipeButtons();
	}

	private fun observeViewModel() {
		model.dismiss.observe(this, Observer {
			val unhandledContent = it.getContentIfNotHandled()
			// Only a true event closes the screen. handleValidationResult can post false after a
			// failed code check, and that leaves the alarm running.
			if (unhandledContent != null && unhandledContent == true) {
				stopAlarmAndFinish()
			}
		})

		model.barcode.observe(this, Observer {
			val codeId = it.getContentIfNotHandled()
			if (codeId != null) {
				forwardBarcodeValidation(codeId)
			}
		})

		model.time.observe(this, Observer {
			findViewById<TextView>(ViewIds.time).text = it;
		})

		model.label.observe(this, {
			if (it != null) {
				findViewById<TextView>(ViewIds.label).text = it;
			}
		});

		model.adRequest.observe(this, {
			val adview = findViewById<AdView>(ViewIds.adView);
			adview.loadAd(it)
		});

		// Visibility follows refreshAdVisibility, which runs from initAds and again in every
		// onStart. Each change is also logged to analytics.
		model.adVisible.observe(this, { show ->
			if (show) {
				findViewById<AdView>(ViewIds.adView).visibility = View.VISIBLE;
			} else {
				findViewById<AdView>(ViewIds.adView).visibility = View.GONE;
			}
			analytic.logAlarmAlertEvent(show);
		});

		model.tipsVisible.observe(this, { show ->
			if (show) {
				findViewById<TextView>(ViewIds.tips).visibility = View.VISIBLE;
			} else {
				findViewById<TextView>(ViewIds.tips).visibility = View.GONE;
			}
		});

		// The model snoozes by itself after enough shakes; this observer only records the event.
		model.getShakeData().observe(this, {
			analytic.logShakeForSnooze();
		});
	}

	private fun setupSwipeButtons() {
		val awake = findViewById<ProSwipeButton>(R.id.awake);
		awake.setOnSwipeListener(object : ProSwipeButton.OnSwipeListener {
			override fun onSwipeConfirm() {
				model.dismissByMethod();
			}

		});

		awake.setSwipeDistance(0.6f);

		val sleepMore = findViewById<ProSwipeButton>(R.id.sleep_more);
		sleepMore.setOnSwipeListener(object : ProSwipeButton.OnSwipeListener {
			override fun onSwipeConfirm() {
				model.snoozeAlarm();
			}

		});
		sleepMore.setSwipeDistance(0.6f);

		// setBackground exists from API 16, and older versions need setBackgroundDrawable. Each
		// button gets its own drawable from a separate factory call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			awake.setBackground(DrawableFactory.createPressedDrawable(this));
			sleepMore.setBackground(DrawableFactory.createPressedDrawable(this));
		} else {
			awake.setBackgroundDrawable(
				DrawableFactory.createPressedDrawable(this)
			)
			sleepMore.setBackgroundDrawable(
				DrawableFactory.createPressedDrawable(this)
			)
		}
	}

	private fun forwardBarcodeValidation(codeId: Int) {
		analytic.logBarcodeChallenge();
		val intent = Intent(this, ValidateBarcodeScannerActivity::class.java)
		intent.putExtra(ContentCode.codeIdKey, codeId)
		barcodeLauncher.launch(intent);
	}


	override fun onStart() {
		super.onStart()
		model.refreshAdVisibility()
	}

	/**
	 * Not calling super makes the back button do nothing, so this screen is left only through the
	 * swipe buttons or a shake.
	 */
	override fun onBackPressed() {

	}

	override fun onPause() {
		model.stopShakeDetection()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		model.startShakeDetection()
	}

	/**
	 * Both dismiss and snooze end here, which stops AlarmAlertService and closes this activity.
	 */
	private fun stopAlarmAndFinish() {
		stopService(Intent(this, AlarmAlertService::class.java))
		finish()
	}
}
