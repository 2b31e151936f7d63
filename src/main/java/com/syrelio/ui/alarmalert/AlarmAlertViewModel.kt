/*
 * Holds the state of the ringing-alarm screen and carries out its actions: dismiss, barcode
 * challenge, five-minute snooze, shake snooze, clock ticks and ad visibility. Results reach the
 * activity only through LiveData, with one-shot actions wrapped in ConsumableEvent. loadAlarm must
 * succeed before snoozeAlarm or dismissByMethod run, because both read the alarm it stores.
 * initSensor must run before startShakeDetection or stopShakeDetection. Rx subscriptions are
 * collected in disposables and cancelled in onCleared.
 */
package com.syrelio.ui.alarmalert

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import androidx.core.app.AlarmManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDeepLinkBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.syrelio.AlarmApp
import com.syrelio.R
import com.syrelio.Receiver.AlarmAlertBroadcastReceiver
import com.syrelio.TestDeviceIds
import com.syrelio.alarm.Alarm
import com.syrelio.billing.BillingController
import com.syrelio.core.ShakeDetector
import com.syrelio.di2.AlarmRepository
import com.syrelio.model.TurnOfMethod
import com.syrelio.ui.ConsumableEvent
import com.syrelio.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AlarmAlertViewModel(private val app: Application, private val alarmRepository: AlarmRepository, private val billing: BillingController): ViewModel() {

	/**
	 * Set only by a successful loadAlarm. Reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var alarmViewparam: Alarm
	private val disposables = CompositeDisposable()

    private val dismissData = MutableLiveData<ConsumableEvent<Boolean>>()
	val dismiss: LiveData<ConsumableEvent<Boolean>> = dismissData

	private val barcodeData = MutableLiveData<ConsumableEvent<Int>>()
	val barcode: LiveData<ConsumableEvent<Int>> = barcodeData

    private val timeData = MutableLiveData<String>()
	val time: LiveData<String> = timeData

	private val labelData = MutableLiveData<String>()
	val label: LiveData<String> = labelData

	private val adRequestData = MutableLiveData<AdRequest>()
	val adRequest: LiveData<AdRequest> = adRequestData

	private val adVisibleData = MutableLiveData<Boolean>()
	val adVisible: LiveData<Boolean> = adVisibleData

	private val tipsVisibleData = MutableLiveData<Boolean>()
	val tipsVisible: LiveData<Boolean> = tipsVisibleData

	private val shakeData = MutableLiveData<ConsumableEvent<Boolean>>();

	/**
	 * Initialised only when an accelerometer exists, so each use is guarded by hasSensor.
	 */
	private lateinit var shakeDetector: ShakeDetector;
	private var accelerometer: Sensor? = null;
	private lateinit var sensorManager: SensorManager;

	fun initSensor() {
		sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

		// Accelerometer sensor
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);


		// The shake-to-snooze tip is shown exactly when an accelerometer is present.
		tipsVisibleData.setValue(hasSensor());

		if(hasSensor()) {
			shakeDetector = ShakeDetector(object:ShakeDetector.ShakeListener{
				override fun onShake(count: Int) {
					// count comes from ShakeDetector. From the fifth shake on, the alarm is
					// snoozed and the activity is told to log it.
					if(count >= 5) {
						snoozeAlarm();
						shakeData.setValue(ConsumableEvent(true))
					}
				}
			});
		}
	}

	fun getShakeData(): MutableLiveData<ConsumableEvent<Boolean>> {
		return shakeData
	}

	private fun hasSensor(): Boolean { return accelerometer != null; }

	fun startShakeDetection() {
		if(hasSensor()) {
			// Paired with stopShakeDetection in onPause, so the sensor listener is registered only
			// while the screen is in the foreground.
			sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	fun stopShakeDetection() {
		if(hasSensor()) {
			sensorManager.unregisterListener(shakeDetector);
		}
	}

	override fun onCleared() {
		super.onCleared()
		disposables.dispose();
	}

    fun startTimeUpdates() {
        // A 12-hour clock with an AM/PM marker, such as 07:05 PM, built with the device locale.
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // The first tick comes after one second, so the time text stays unset until then. Each
        // tick formats the current time rather than counting ticks.
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: Long) {
                        timeData.setValue(timeFormat.format(Date()))
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })

    }

    fun snoozeAlarm() {
        val snoozeTime = Calendar.getInstance()
        // 5 * 60 * 1000 = 300000 ms, so the alarm fires again five minutes from now.
        snoozeTime.timeInMillis = System.currentTimeMillis() + 5 * 60 * 1000

		val snoozeIntent = Intent(app, AlarmAlertBroadcastReceiver::class.java)
		snoozeIntent.putExtra("Alarm", alarmViewparam.alarmId)
		// The alarm id is the request code, so each alarm gets its own pending broadcast.
		// FLAG_ONE_SHOT allows it to be sent only once; FLAG_IMMUTABLE is required from Android 12.
		val pendingIntent = PendingIntent.getBroadcast(app, alarmViewparam.alarmId, snoozeIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

		val bundle = Bundle()
		bundle.putBoolean("is edit form", true)
		bundle.putParcelable("alarm", alarmViewparam)
		// Tapping the system's alarm-clock info opens MainActivity on alarmFragment, in edit mode
		// for this alarm. The alarm id is reused as the request code.
		val intent = NavDeepLinkBuilder(app)
				.setComponentName(MainActivity::class.java)
				.setGraph(R.xml.main)
				.setDestination(R.id.alarmFragment)
				.setArguments(bundle)
				.createTaskStackBuilder().getPendingIntent(alarmViewparam.alarmId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
        // setAlarmClock takes the trigger time, then the intent shown to the user, then the
        // broadcast sent at trigger time, which carries the alarm id to
        // AlarmAlertBroadcastReceiver.
        AlarmManagerCompat.setAlarmClock(
			alarmManager,
			snoozeTime.timeInMillis,
            intent,
			pendingIntent
        )

		// Posting dismiss makes the activity stop the service and finish, so snoozing also closes
		// the screen.
		dismissData.setValue(ConsumableEvent(true))
	}

	fun dismissByMethod() {
		// DEFAULT dismisses at once. BARCODE posts the required code id so the activity opens the
		// scanner. Any other type does nothing.
		when(alarmViewparam.turnOfMethod.turnOfMethodType) {
			TurnOfMethod.TurnOfMethodType.DEFAULT -> dismissData.setValue(ConsumableEvent(true));
			TurnOfMethod.TurnOfMethodType.BARCODE -> barcodeData.setValue(ConsumableEvent(alarmViewparam.turnOfMethod.turnOfMethodCodeId));
			else -> {}
		}
	}

	fun handleValidationResult(data: Intent) {
		// getBoolean returns false when the key is missing. A false value posts a dismiss event
		// that the activity ignores, so a wrong code keeps the alarm going.
		val r = data.extras!!.getBoolean("validate code");
		dismissData.setValue(ConsumableEvent(r));
	}

    fun initAds() {
        val request = AdRequest.Builder()
        // In debug builds the test device ids are set globally on MobileAds before the request is
        // built.
        if((app as AlarmApp).isDebugBuild()) {
			val configuration = RequestConfiguration.Builder()
				.setTestDeviceIds(TestDeviceIds.testDeviceIds)
				.build()
            MobileAds.setRequestConfiguration(configuration)
        }
        adRequestData.setValue(request.build())

		refreshAdVisibility()
    }

	fun refreshAdVisibility() {
		// Ads show only while billing.responseCode equals 2; any other value hides them.
		adVisibleData.setValue(billing.responseCode == 2);
	}

	fun loadAlarm(alarmId: Int) {
        // A failed load, or no stored alarm, dismisses the screen: there is nothing to snooze or
        // dismiss.
        disposables.add(
			alarmRepository.getAlarm(alarmId)
				.toSingle()
				.map { entity ->
                    val alarm = Alarm.CREATOR.fromEntity(entity, app)
                    alarm
                }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ alarm ->
                    alarmViewparam = alarm
					// The activity's label observer ignores null, so a null label leaves the
					// inflated text unchanged.
					labelData.setValue(alarm.label);
                }, { dismissData.setValue(ConsumableEvent(true)) })
        );
    }
}
