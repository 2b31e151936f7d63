/*
 * Robolectric tests follow an alarm from booking to ringing to dismissal. Alarms are stored
 * through the repositories of a created ScheduleAlarm, and running ScheduleAlarm books an
 * AlarmManager alarm clock. Firing that alarm must start AlarmAlertService, which plays, vibrates
 * and opens AlarmAlertActivity; the screen's swipes, barcode result and shakes then snooze or stop
 * it. Alarm times are built relative to today with at(), so expected trigger times follow the real
 * clock. Checks read Robolectric shadows of AlarmManager, MediaPlayer, Vibrator, TelephonyManager
 * and SensorManager, with idleUntil running the main looper while waiting.
 */
package com.syrelio.service

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.RingtoneManager
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.syrelio.R
import com.syrelio.idleUntil
import com.syrelio.Receiver.AlarmAlertBroadcastReceiver
import com.syrelio.RunState
import com.syrelio.ServiceStateHolder
import com.syrelio.model.Alarm
import com.syrelio.model.ExceptionDay
import com.syrelio.model.Repeat
import com.syrelio.model.Sound
import com.syrelio.model.TurnOfMethod
import com.syrelio.ui.alarmalert.AlarmAlertActivity
import com.syrelio.data.ContentCode
import com.syrelio.ui.validateqrcode.ValidateBarcodeScannerActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.util.DataSource
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RingingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Monday to Friday are set; the weekend days keep Repeat's defaults.
     */
    private val weekdays = Repeat(monday = true, tuesday = true, wednesday = true, thursday = true, friday = true)

    /** Today at hh:mm, [days] later. */
    private fun at(hour: Int, minute: Int, days: Int = 0) = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        add(Calendar.DATE, days)
    }.timeInMillis

    /** The alarm clocks booked with AlarmManager (others, e.g. the libraries', are left out). */
    private fun alarmClocks() = shadowOf(alarmManager).scheduledAlarms.filter { it.alarmClockInfo != null }

    /** The app's own repositories, as Dagger injects them into ScheduleAlarm. */
    private val scheduler by lazy { Robolectric.buildService(ScheduleAlarm::class.java).create().get() }

    /**
     * Blocks on each insert in turn, so every alarm is stored before the test goes on.
     */
    private fun store(vararg alarms: Alarm) =
        alarms.forEach { scheduler.alarmRepository.insertAlarm(it).subscribeOn(Schedulers.io()).blockingAwait() }

    private fun stored(id: Int) = scheduler.alarmRepository.getAlarm(id).subscribeOn(Schedulers.io()).blockingGet()

    /** Runs ScheduleAlarm as Android would and returns the alarm clock it booked (null if none). */
    private fun runScheduleAlarm(): ShadowAlarmManager.ScheduledAlarm? {
        // Waiting until the service stops itself marks the booking as finished. lastOrNull returns
        // null when nothing was booked, which the no-alarm case relies on.
        val service = Robolectric.buildService(ScheduleAlarm::class.java).create().startCommand(0, 1).get()
        idleUntil { shadowOf(service).isStoppedBySelf }
        return alarmClocks().lastOrNull()
    }

    @Test
    fun scheduleAlarmBooksTheEarlierOfTwoAlarms() {
        // weekdays at 06:30, stored a week ago: its next time is the first weekday 06:30 from now
        val repeating = Alarm(id = 1, alarmTime = at(6, 30, -7), repeat = weekdays, label = "work")
        // Eight days out is later than any weekday 06:30 in the coming week, so the repeating
        // alarm must be the one booked.
        val oneTime = Alarm(id = 2, alarmTime = at(6, 30, 8), label = "once")
        store(repeating, oneTime)
        val expected = Calendar.getInstance().apply { timeInMillis = at(6, 30) }
        // Starts at today's 06:30 and steps a day while that time has passed or falls on a
        // weekend. On a Friday at 09:00 it moves through Saturday and Sunday to Monday 06:30.
        while (expected.timeInMillis < System.currentTimeMillis() || expected[Calendar.DAY_OF_WEEK] in
            listOf(Calendar.SATURDAY, Calendar.SUNDAY)) expected.add(Calendar.DATE, 1)
        val booked = runScheduleAlarm()!!
        assertEquals(expected.timeInMillis, alarmManager.nextAlarmClock.triggerTime)
        val fired = shadowOf(booked.operation).savedIntent
        assertEquals(AlarmAlertBroadcastReceiver::class.java.name, fired.component!!.className)
        assertEquals(1, fired.getIntExtra("Alarm", 0))
        assertTrue(shadowOf(booked.showIntent).isActivity)
        // The repeating alarm's stored time is moved forward to the booked occurrence.
        assertEquals(expected.timeInMillis, stored(1).alarmTime)
    }

    @Test
    fun theBookedBroadcastStartsTheAlertService() {
        store(Alarm(id = 3, alarmTime = at(7, 0, 1), label = "gym"))
        // Firing the booked PendingIntent delivers the broadcast, and idling lets the receiver
        // start the service.
        shadowOf(alarmManager).fireAlarm(runScheduleAlarm()!!)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(AlarmAlertService::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("Alarm", 0))
        // ServiceStateHolder goes to RUNNING when the service starts and back to IDLE on destroy.
        val service = Robolectric.buildService(AlarmAlertService::class.java, started).create().startCommand(0, 1)
        assertEquals(RunState.RUNNING, ServiceStateHolder.getState())
        service.destroy()
        assertEquals(RunState.IDLE, ServiceStateHolder.getState())
    }

    @Test
    fun theAlertServiceRingsVibratesAndOpensTheAlertScreen() {
        store(Alarm(id = 4, alarmTime = at(7, 0, 1), label = "train", vibration = true))
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // Registers the default alarm sound with a 60000 ms duration so the shadow player can
        // prepare it. The create listener keeps the newest player, so a replacement can be told
        // apart from the first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(60000, 0))
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }

        val service = Robolectric.buildService(AlarmAlertService::class.java,
            Intent(app, AlarmAlertService::class.java).putExtra("Alarm", 4)).create().startCommand(0, 1)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(AlarmAlertActivity::class.java.name, screen.component!!.className)
        assertEquals(4, screen.getIntExtra("Alarm ID", 0))
        // After the alert screen, the service also starts ScheduleAlarm. Alarm 4 has no repeat, so
        // it is stored as inactive.
        assertEquals(ScheduleAlarm::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(shadowOf(service.get()).lastForegroundNotification.extras.getString("android.text")!!.endsWith("train"))
        assertEquals(DataSource.toDataSource(app, sound), player!!.dataSource)
        assertTrue(player!!.isReallyPlaying)
        idleUntil { player!!.leftVolume > 0f }  // the fade-in raises the gain every 500 ms
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        // Pattern [0, 2000, 1000]: start at once, vibrate 2 s, then pause 1 s.
        assertEquals(listOf(0L, 2000L, 1000L), vibrator.pattern.toList())
        assertFalse(stored(4).active)
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // A ringing call pauses both sound and vibration; returning to idle resumes both.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "555")
        assertFalse(player!!.isReallyPlaying)
        assertFalse(vibrator.isVibrating)
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        assertTrue(player!!.isReallyPlaying)
        assertTrue(vibrator.isVibrating)
        val first = player!!
        service.get().onStartCommand(Intent(app, AlarmAlertService::class.java).putExtra("Alarm", 4), 0, 2)
        idleUntil { player !== first }
        assertEquals(ShadowMediaPlayer.State.END, first.state)  // a second start replaces the player
        service.destroy()
        assertEquals(ShadowMediaPlayer.State.END, player!!.state)
        assertFalse(vibrator.isVibrating)
        // A silent alarm must open the screen without creating any player, checked by resetting
        // the captured player to null.
        store(Alarm(id = 9, alarmTime = at(7, 0, 1), sound = Sound(Sound.SoundType.SILENT_TYPE)))
        player = null
        Robolectric.buildService(AlarmAlertService::class.java,
            Intent(app, AlarmAlertService::class.java).putExtra("Alarm", 9)).create().startCommand(0, 1)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertNull(player)  // a silent alarm plays nothing
    }

    /**
     * Presses at x 0 and releases at x 10000 on the same row 300 ms later, a long horizontal
     * swipe. Idling lets handlers posted by the gesture run.
     */
    private fun swipe(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10000f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The label is filled only after the alarm loads, so waiting for it ensures the screen has its
     * data.
     */
    private fun alertScreen(alarmId: Int) = Robolectric.buildActivity(AlarmAlertActivity::class.java,
        Intent(app, AlarmAlertActivity::class.java).putExtra("Alarm ID", alarmId)).setup().get()
            .also { idleUntil { it.findViewById<TextView>(R.id.label).text.isNotEmpty() } }

    @Test
    fun theAlertScreenShowsTheAlarmAndWakesOrSnoozes() {
        store(Alarm(id = 5, alarmTime = at(7, 0, 1), label = "meeting"))
        val screen = alertScreen(5)
        assertEquals("meeting", screen.findViewById<TextView>(R.id.label).text.toString())
        idleUntil { screen.findViewById<TextView>(R.id.time).text.isNotEmpty() }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.adView).visibility)
        // Back is ignored while the alarm rings.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        val before = System.currentTimeMillis()
        swipe(screen.findViewById(R.id.sleep_more))
        val snooze = alarmClocks().last()
        // The snooze is booked 300000 ms (5 minutes) after the swipe, with up to 1 s of slack for
        // the time the swipe took.
        assertTrue(snooze.triggerAtTime - before in 300000L..301000L)
        assertEquals(5, shadowOf(snooze.operation).savedIntent.getIntExtra("Alarm", 0))
        assertTrue(snooze.showIntent!!.isImmutable)  // targetSdk 31+ refuses PendingIntents without a mutability flag
        assertEquals(AlarmAlertService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(screen.isFinishing)
        val awake = alertScreen(5)
        swipe(awake.findViewById(R.id.awake))
        assertEquals(AlarmAlertService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(awake.isFinishing)
        // Only the snooze alarm clock exists; waking books none.
        assertEquals(1, alarmClocks().size)
    }

    @Test
    fun aMissingAlarmStopsTheServiceAndClosesTheAlertScreen() {
        // Id 99 is never stored. The service stops itself, and the screen finishes and stops the
        // service.
        val service = Robolectric.buildService(AlarmAlertService::class.java,
            Intent(app, AlarmAlertService::class.java).putExtra("Alarm", 99)).create().startCommand(0, 1).get()
        idleUntil { shadowOf(service).isStoppedBySelf }
        val screen = Robolectric.buildActivity(AlarmAlertActivity::class.java,
            Intent(app, AlarmAlertActivity::class.java).putExtra("Alarm ID", 99)).setup().get()
        idleUntil { screen.isFinishing }
        assertEquals(AlarmAlertService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun skipHolidaysPastAlarmsAndNoAlarm() {
        // The alarm two days out has exception days enabled, and the holiday is set on that date's
        // midnight. One-time alarm 7 fell yesterday.
        val skipsHolidays = Alarm(id = 6, alarmTime = at(8, 0, 2), label = "skip", isEnableExceptionDay = true)
        val missed = Alarm(id = 7, alarmTime = at(8, 0, -1), label = "missed")
        store(skipsHolidays, missed)
        scheduler.holidayRepository.insertExceptionDay(ExceptionDay(date = Date(at(0, 0, 2)), description = "holiday"))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // The holiday pushes the first alarm one day later, to 08:00 in three days.
        assertEquals(at(8, 0, 3), runScheduleAlarm()!!.triggerAtTime)
        val active = Single.fromCallable { scheduler.alarmRepository.getAlarms() }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf(6), active.map { it.id })  // the missed one-time alarm is switched off
        skipsHolidays.active = false
        scheduler.alarmRepository.updateAlarm(skipsHolidays).subscribeOn(Schedulers.io()).blockingAwait()
        // With both alarms inactive, nothing is booked and the helper returns null.
        assertNull(runScheduleAlarm())
    }

    @Test
    fun aRepeatingAlarmSkipsAHolidayToItsNextRepeatDay() {
        val saturdays = Alarm(id = 10, alarmTime = at(7, 0), repeat = Repeat(saturday = true), isEnableExceptionDay = true)
        store(saturdays)
        // The holiday is the alarm's own date at hour 0. at() already cleared minutes and seconds,
        // so this is that day's midnight.
        val holiday = Calendar.getInstance().apply { timeInMillis = saturdays.alarmTime; set(Calendar.HOUR_OF_DAY, 0) }
        scheduler.holidayRepository.insertExceptionDay(ExceptionDay(date = holiday.time, description = "holiday"))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val nextSaturday = Calendar.getInstance().apply { timeInMillis = saturdays.alarmTime; add(Calendar.DATE, 7) }
        assertEquals(nextSaturday.timeInMillis, runScheduleAlarm()!!.triggerAtTime)
    }

    @Test
    fun barcodeDismissalAndShakeToSnooze() {
        // A BARCODE turn-off method whose code id 42 must be passed to the scanner under
        // ContentCode.codeIdKey.
        store(Alarm(id = 8, alarmTime = at(7, 0, 1), label = "scan", turnOfMethod = TurnOfMethod(TurnOfMethod.TurnOfMethodType.BARCODE, 42)))
        val screen = alertScreen(8)
        swipe(screen.findViewById(R.id.awake))
        val scan = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ValidateBarcodeScannerActivity::class.java.name, scan.component!!.className)
        assertEquals(42, scan.getIntExtra(ContentCode.codeIdKey, 0))
        // A result with "validate code" false keeps the screen ringing; true finishes it.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("validate code", false))
        assertFalse(screen.isFinishing)
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("validate code", true))
        assertTrue(screen.isFinishing)
        val sensors = app.getSystemService(SensorManager::class.java)
        // With an accelerometer present, the screen shows its tips and listens for shakes.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val shaken = alertScreen(8)
        assertEquals(View.VISIBLE, shaken.findViewById<View>(R.id.tips).visibility)
        fun event(x: Float) = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(x, 0f, 0f)).build()
        // Each round makes one counted shake, and no snooze may exist before the round starts. The
        // 520 ms sleep outlasts the 500 ms window, so the next round's shake counts again. After
        // the fifth, a snooze for alarm 8 is booked and the screen finishes.
        for (shake in 1..5) {
            assertTrue(alarmClocks().isEmpty())
            shadowOf(sensors).sendSensorEventToListeners(event(9.8f))  // at rest: 1 g
            shadowOf(sensors).sendSensorEventToListeners(event(30f))   // about 3 g: a shake
            shadowOf(sensors).sendSensorEventToListeners(event(30f))   // within 500 ms: not counted
            Thread.sleep(520)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8, shadowOf(alarmClocks().single().operation).savedIntent.getIntExtra("Alarm", 0))
        assertTrue(shaken.isFinishing)
    }
}
