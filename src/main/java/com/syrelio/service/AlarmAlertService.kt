/*
 * Rings an alarm as a foreground service. onStartCommand loads the alarm whose id arrives under
 * the "Alarm" extra on an IO thread and turns off a non-repeating alarm. Back on the main thread
 * it posts the ongoing alert notification, starts vibration, a looping sound with rising volume
 * and optional light discovery, then opens the alert screen. A phone-state listener, registered
 * after the alarm loads, pauses sound and vibration while a call rings and restarts them when the
 * line is idle. Subscriptions share the injected CompositeDisposable, which onDestroy disposes
 * before it releases the player and stops vibration.
 */
package com.syrelio.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.syrelio.R
import com.syrelio.RunState
import com.syrelio.ServiceStateHolder
import com.syrelio.alarm.Alarm
import com.syrelio.alarm.SoundViewParam
import com.syrelio.di2.AlarmRepository
import com.syrelio.model.Sound
import com.syrelio.ui.alarmalert.AlarmAlertActivity
import com.syrelio.ui.lifxlights.LifxLightsActivity
import com.syrelio.di.alarm.LightDiscoveryPresenter

import dagger.android.DaggerService

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import app.logging.Logger
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

class AlarmAlertService : DaggerService() {

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Player gain from 0 to 1, shared by playSound and the ramp that runs on an IO thread;
     * starting at 0 makes the first sound begin muted and grow by 0.01 per tick.
     */
    private var volume = 0F
    @Inject
    lateinit var disposable: CompositeDisposable
    private var telephonyManager: TelephonyManager? = null
    private lateinit var phoneStateListener: PhoneStateListener
    private lateinit var audioManager: AudioManager
    /**
     * Assigned only in onSuccess, and the phone listener is registered right after that
     * assignment, so its callbacks see an initialized alarm.
     */
    private lateinit var alarm: Alarm

    @Inject
    lateinit var vibrator: Vibrator

    @Inject
    lateinit var alarmRepository: AlarmRepository

    @Inject
    lateinit var turnOnLightUseCase: LightDiscoveryPresenter

    override fun onCreate() {
        super.onCreate()
        audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Built here but it receives call states only once onSuccess registers it; onDestroy
        // unregisters it with LISTEN_NONE.
        phoneStateListener = object: PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                when(state){
                    // Off-hook does nothing, so after a ringing call is answered, sound and
                    // vibration stay paused for the whole call.
                    TelephonyManager.CALL_STATE_OFFHOOK -> {}
                    TelephonyManager.CALL_STATE_RINGING -> {
                        // RINGING
                        Logger.debug("incoming call ringing")
                        mediaPlayer?.pause()
                        if (alarm!!.vibrate) {
                            vibrator.cancel()
                        }
                    }
                    TelephonyManager.CALL_STATE_IDLE -> {
                        // IDLE
                        Logger.debug("no incoming call now")
                        if (alarm.sound?.soundType != Sound.SoundType.SILENT_TYPE) {
                            // A paused player resumes; with no player yet, a new one is made from
                            // the alarm's sound, and nothing plays when the sound is null.
                            mediaPlayer?.run { start() } ?: run {
                                alarm.sound?.let { playSound(it) }
                            }
                        }
                        if (alarm.vibrate) {
                            vibrate()
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber)
            }
        }
    }

    override fun onDestroy() {
        Logger.debug("stop alert")
        // Reset whatever the reason for stopping, so readers of ServiceStateHolder see IDLE once
        // the alert ends.
        ServiceStateHolder.setState(RunState.IDLE)
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        // Disposing ends a pending alarm load and stops further volume-ramp ticks from being
        // scheduled before the player below is released and set to null.
        disposable.dispose()
        turnOnLightUseCase.dispose()

        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
            mediaPlayer = null
        }
        vibrator.cancel()

        super.onDestroy()
    }

    /**
     * The intent must carry the alarm id as an Int under "Alarm". START_REDELIVER_INTENT makes the
     * system deliver that same intent again if the process dies, so the alert restarts for the
     * same alarm.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Logger.debug("Start alert")
        ServiceStateHolder.setState(RunState.RUNNING)

        // Schedules the following alarm while this one rings.
        startService(Intent(this, ScheduleAlarm::class.java))
        Single.fromCallable<Alarm> {
            val alarmId = intent.extras!!.getInt("Alarm")
            val alarm = alarmRepository.getAlarm(alarmId).blockingGet() as com.syrelio.model.Alarm
            Logger.debug(String.format("alert alarm: %s", alarm.toString()))
            // A one-shot alarm is saved as inactive so it is not scheduled again; the update is
            // subscribed without waiting for its result.
            if (!alarm.repeat.isRepeating) {
                alarm.active = false
                alarmRepository.updateAlarm(alarm).subscribe()
                Logger.debug(String.format("update alarm: %s", alarm.toString()))
            }
            return@fromCallable Alarm.CREATOR.fromEntity(alarm, this)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Alarm> {
                override fun onSuccess(alarm: Alarm) {
                    this@AlarmAlertService.alarm = alarm
                    val title = StringBuilder(getString(R.string.app_name))
                        .append(" : ")
                        .append(alarm.formatTime())
                        .append(" : ")
                        .append(alarm.label).toString()
                    // Id 1 is the alert notification; onError also calls startForeground, so every
                    // start ends in the foreground.
                    startForeground(1, createAlertNotification(title, alarm))

                    telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                    if (alarm.vibrate) {
                        vibrate()
                    }
                    // A null or silent sound leaves only vibration, lights and the alert screen.
                    if (alarm.sound != null && alarm.sound!!.soundType != Sound.SoundType.SILENT_TYPE) {
                        playSound(alarm.sound!!)
                    }

                    if (alarm.turnLightOn) {
                        // When discovery finishes, the callback posts the notification that leads
                        // to the lights screen.
                        turnOnLightUseCase.discoverLights(object: LightDiscoveryPresenter.Callback {
                            override fun onFinished() {
                                showLightsSignedOutNotification()
                            }
                        });
                    }

                    val alarmAlertIntent = Intent(Intent.ACTION_MAIN)
                    alarmAlertIntent.component = ComponentName(this@AlarmAlertService, AlarmAlertActivity::class.java)
                    // NEW_TASK is required to start an activity from a service context; SINGLE_TOP
                    // reuses an alert screen already on top.
                    alarmAlertIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    alarmAlertIntent.putExtra("Alarm ID", alarm.alarmId)
                    startActivity(alarmAlertIntent)
                }

                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                }

                override fun onError(throwable: Throwable) {
                    // No alarm to ring: the start still goes to the foreground, then the service
                    // stops.
                    startForeground(1, NotificationCompat.Builder(this@AlarmAlertService, "general")
                        .setSmallIcon(R.drawable.ic_alarm_black_24dp).build())
                    // stopSelf leads to onDestroy, which sets the state back to IDLE.
                    stopSelf()
                }
            })
        return Service.START_REDELIVER_INTENT
    }

    /**
     * The pending intent opens the alert screen with the alarm id; FLAG_CANCEL_CURRENT with
     * request code 0 drops an earlier pending intent for the same screen so the new extra is used.
     */
    private fun createAlertNotification(message: String, alarm: Alarm): Notification {
        val alertIntent = Intent(this, AlarmAlertActivity::class.java)
        alertIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        alertIntent.putExtra("Alarm ID", alarm.alarmId)
        val pendingIntent = PendingIntent.getActivity(this, 0, alertIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, "general")
        } else {
            NotificationCompat.Builder(this)
        }

        builder.setOngoing(true)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_alarm_black_24dp)
            .setTicker(message)
            .setPriority(1)

        // From Android Q on, use a full-screen intent so the alert opens over the lock screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            builder.setFullScreenIntent(pendingIntent, true)
        } else {
            builder.setContentIntent(pendingIntent)
        }

        return builder!!.build()
    }

    /**
     * Posted as id 2, it opens the lights screen and is removed when tapped. Like the alert, it
     * uses a full-screen intent on Q and later.
     */
    private fun showLightsSignedOutNotification() {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, "general")
        } else {
            NotificationCompat.Builder(this)
        }
        val alertIntent = Intent(this, LifxLightsActivity::class.java)
        alertIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(this, 0, alertIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder
            .setOngoing(false)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.lifx_have_been_sign_out))
            .setSmallIcon(R.drawable.ic_alarm_black_24dp)
            .setTicker(getString(R.string.lifx_have_been_sign_out))
            .setPriority(1)
            .setAutoCancel(true)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            builder.setFullScreenIntent(pendingIntent, true)
        } else {
            builder.setContentIntent(pendingIntent)
        }

        NotificationManagerCompat.from(this).notify(2, builder!!.build())
    }

    /**
     * Plays a looping player on the alarm stream at the current gain and starts the ramp. An
     * IOException from loading or preparing the source stops the service.
     */
    fun playSound(sound: SoundViewParam) {
        // A player still looping from an earlier start is released before it is replaced.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(this, Uri.parse(sound.soundUri))
            mediaPlayer!!.isLooping = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setLegacyStreamType(AudioManager.STREAM_ALARM)
                    .build()
                mediaPlayer!!.setAudioAttributes(audioAttributes)
            } else {
                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_ALARM)
            }
            mediaPlayer!!.setVolume(volume, volume)
            mediaPlayer!!.prepare()
            mediaPlayer!!.start()
            // Raise the player and the alarm stream volume step by step every 500 ms
            Completable.fromRunnable(object : Runnable {
                override fun run() {
                    if (volume < 1f) {
                        volume += 0.01f
                        mediaPlayer!!.setVolume(volume, volume)
                    }
                    val volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
                    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
                    if (volume < maxVolume) {
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, Math.min(maxVolume, volume + Math.max(maxVolume / 10, 1)), AudioManager.FLAG_PLAY_SOUND)
                    }
                }
            }).repeatWhen(object : Function<Flowable<Any>, Publisher<*>> {
                    override fun apply(objectFlowable: Flowable<Any>): Publisher<*> {
                        // After each tick the next one runs 500 ms later while the gain is below 1
                        // or the stream is below its maximum; once both are full, takeWhile ends
                        // the repeat and the Completable completes.
                        return objectFlowable.delay(500, TimeUnit.MILLISECONDS).takeWhile(object : Predicate<Any> {
                            override fun test(it: Any): Boolean {
                                val volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
                                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
                                return this@AlarmAlertService.volume < 1f || volume < maxVolume
                            }
                        })
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onError(throwable: Throwable) { }

                    override fun onComplete() { }
                })

            Logger.debug("start playing sound")
        } catch (ioe: IOException) {
            Logger.tag("alarm").debug("unable to play sound")
            if (mediaPlayer!!.isPlaying()) {
                mediaPlayer!!.stop()
            }
            // onDestroy, reached through stopSelf, releases the player and cancels vibration.
            stopSelf()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Pattern 0, 2000, 1000 starts at once, vibrates 2 s and pauses 1 s. Repeat index 1 loops back
     * to the 2 s vibration until the ringing branch or onDestroy cancels the vibrator.
     */
    fun vibrate() {
        val pattern = longArrayOf(0L, 2000L, 1000L)
        // API level 26 and higher take a VibrationEffect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 1))
        } else {
            vibrator.vibrate(pattern, 1)
        }
        Logger.debug("start vibrate")
    }
}
