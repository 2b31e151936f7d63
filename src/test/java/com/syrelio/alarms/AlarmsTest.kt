/*
 * Drives the alarm list and add/edit screens under Robolectric: each test writes preferences,
 * creates a ScheduleAlarm service, starts MainActivity and then reads the service's injected
 * repositories to check what the screens stored. Helpers poll the main looper for fragments and
 * dialogs, tap views, answer activities started for a result and count ScheduleAlarm starts.
 * Counting consumes the recorded starts, so each count covers only the starts since the previous
 * call. The tests add and edit alarms; exercise the list's countdown, toggle, delete and menu; and
 * check the SIM country fallback when the geoip server fails.
 */
package com.syrelio.alarms

import android.Manifest
import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.syrelio.AlarmApp
import com.syrelio.R
import com.syrelio.billing.GoogleBillingController
import com.syrelio.core.ServerSettings
import com.syrelio.data.ContentCode
import com.syrelio.model.*
import com.syrelio.model.Sound.SoundType
import com.syrelio.service.ScheduleAlarm
import com.syrelio.ui.MainActivity
import com.syrelio.ui.addeditalarm.*
import com.syrelio.ui.alarmlist.AlarmListFragment
import com.syrelio.ui.setting.SettingViewContainerFragment
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.util.Calendar

/** The alarm list and the add/edit screen, driven from MainActivity on alarms entered through the screens. */
@RunWith(RobolectricTestRunner::class)
class AlarmsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var service: ScheduleAlarm // its injected fields are the app's own database and repositories

    /**
     * Blocks on the first emission from an io thread and sorts by id, so the tests can destructure
     * rows in a stable order.
     */
    private fun rows(): List<Alarm> =
        service.alarmRepository.observeAlarms().subscribeOn(Schedulers.io()).blockingFirst().sortedBy { it.id }

    /**
     * nextStartedService removes each start it returns, and the sequence ends at null. Calling
     * this without using the result just clears the queue.
     */
    private fun scheduleStarts() = generateSequence { shadowOf(app).nextStartedService }
        .count { it.component?.className == ScheduleAlarm::class.java.name }

    /** Starts MainActivity on these settings, after [before]; ScheduleAlarm's injected repositories are the app's own. */
    private fun startOnList(vararg prefs: Pair<String, String> = arrayOf(app.getString(R.string.pref_country) to
            app.getString(R.string.pref_country_usa), ServerSettings.HOLIDAY_URL to "http://127.0.0.1:1"), before: () -> Unit = {}) {
        // commit writes synchronously, so MainActivity sees these values when it starts. Passing
        // any pair replaces the whole default array, so the third test presets neither the country
        // nor the holiday URL. With no arguments, the holiday URL points at local port 1, so
        // nothing leaves the machine.
        PreferenceManager.getDefaultSharedPreferences(app).edit().apply { prefs.forEach { (k, v) -> putString(k, v) } }.commit()
        // The service is created before before() runs, because before reaches the repositories
        // through it.
        service = Robolectric.buildService(ScheduleAlarm::class.java).create().get()
        before()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen(AlarmListFragment::class.java)
    }

    /**
     * Resolves ids against whichever fragment is current now. It throws if no fragment is current.
     */
    private fun <T : View> view(id: Int): T = currentFragment(activity)!!.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Only the newest dialog is seen, so callers reset ShadowDialog before the action that opens
     * one.
     */
    private fun dialog() = waitFor("a dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
    private fun <T> screen(type: Class<T>) = waitFor(type.simpleName) { currentFragment(activity)?.takeIf(type::isInstance)?.let(type::cast) }

    /** Opens the dialog behind [id] and taps [items]; a multi-choice dialog is confirmed with OK. */
    private fun choose(id: Int, vararg items: Int, ok: Boolean = false) {
        // Reset first, so dialog() cannot return a dialog left over from an earlier call.
        ShadowDialog.reset()
        view<View>(id).performClick()
        val list = dialog().listView
        // Indices are list positions. For example, 0 and 4 in the repeat dialog are Monday and
        // Friday, as addAndEditAlarms checks.
        items.forEach { list.performItemClick(list.adapter.getView(it, null, list), it, it.toLong()) }
        if (ok) dialog().getButton(BUTTON_POSITIVE).performClick()
        // The dialog must be closed before the next step reads the screen.
        waitFor("the dialog to close") { (!dialog().isShowing).takeIf { it } }
    }

    /** Hands back the result of the screen started for a result, as Android does. */
    private fun answer(expected: String, result: Intent) {
        // expected is matched against the action, or against the target class name for an explicit
        // intent.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(expected, request.action ?: request.component?.className)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
    }

    private fun addAlarm(label: String, time: Calendar, vararg repeatDays: Int) {
        view<View>(R.id.fab).performClick()
        screen(AlarmFragment::class.java)
        view<View>(R.id.set_time).performClick()
        val picker = waitFor("the time picker") {
            currentFragment(activity)!!.parentFragmentManager.findFragmentByTag("TimePickerDialog") as? TimePickerDialog
        }
        assertTrue(!picker.is24HourMode)
        // Calls the listener directly with hour and minute and 0 seconds. The date part of time is
        // dropped, so inHours(-1) reaches the screen only as a past hour and minute.
        picker.onTimeSetListener.onTimeSet(picker, time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE], 0)
        picker.dismiss()
        // With no days given, the alarm stays one-shot.
        if (repeatDays.isNotEmpty()) choose(R.id.set_repeat, *repeatDays, ok = true)
        view<TextView>(R.id.label).text = label
    }

    /**
     * Waits until the list fragment is back, so the next step finds the list's views.
     */
    private fun save() = view<View>(R.id.btn_save).performClick().also { screen(AlarmListFragment::class.java) }

    /**
     * For example, at 14:30 inHours(-1) gives 13:30; near midnight the result can fall on another
     * day.
     */
    private fun inHours(hours: Int) = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hours) }

    /** Stored at the picked hour and minute, and not in the past. */
    private fun assertAt(time: Calendar, alarm: Alarm) {
        val stored = Calendar.getInstance().apply { timeInMillis = alarm.alarmTime }
        // Compares minutes since midnight (13:30 is 810), so the stored date may differ from the
        // picked one.
        assertEquals(time[Calendar.HOUR_OF_DAY] * 60 + time[Calendar.MINUTE], stored[Calendar.HOUR_OF_DAY] * 60 + stored[Calendar.MINUTE])
        // A time picked in the past must therefore have been stored on a later day.
        assertTrue(alarm.alarmTime > System.currentTimeMillis())
    }

    @Test
    fun addAndEditAlarms() {
        startOnList()
        // Truncated to midnight ten days ahead, so its medium-format date matches the holiday
        // label checked below.
        val holiday = Calendar.getInstance().apply { add(Calendar.DATE, 10); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.time
        service.holidayRepository.insertExceptionDay(ExceptionDay(date = holiday, description = "Founders day")).subscribeOn(Schedulers.io()).blockingAwait()
        // Drains earlier starts, so the count after the two saves covers only those saves.
        scheduleStarts()

        // One-time, an hour before now: silent, vibration, holiday mode (the label names the next holiday).
        val once = inHours(-1)
        addAlarm("Once", once)
        // Item 0 is Silent, as the sound title check confirms.
        choose(R.id.set_sound, 0)
        waitFor("the sound title") { text(R.id.sound).takeIf { it == "Silent" } }
        view<View>(R.id.checkbox_vibration).performClick()
        assertEquals("Off", text(R.id.exception_day))
        // Holiday mode is enabled through ExceptionDayActivity's result, whose "Alarm" extra is
        // true. The label then names the inserted holiday.
        view<View>(R.id.set_exception_day).performClick()
        answer("com.syrelio.ui.exceptionday.ExceptionDayActivity", Intent().putExtra("Alarm", true))
        val onHoliday = "On " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(holiday)
        waitFor("the holiday label") { text(R.id.exception_day).takeIf { it == onHoliday } }
        save()

        // Repeating on Monday and Friday: a ringtone, the barcode turn-off method, the light.
        val gym = inHours(2)
        addAlarm("Gym", gym, 0, 4)
        // Item 1 goes out as a ringtone picker request, answered with a picked uri.
        choose(R.id.set_sound, 1)
        answer(RingtoneManager.ACTION_RINGTONE_PICKER, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")))
        // Item 1 opens BarcodeListActivity. The returned ContentCode's id 5, not its content, ends
        // up in TurnOfMethod.
        choose(R.id.set_turn_off_method, 1)
        answer("com.syrelio.ui.qrcode.BarcodeListActivity", Intent().putExtra(ContentCode.codeKey, ContentCode().apply { id = 5; content = "4006381333931" }))
        view<View>(R.id.checkbox_turn_on_light).performClick()
        save()
        // Each save started ScheduleAlarm once, so there are two starts since the drain.
        assertEquals(2, scheduleStarts())

        val (first, second) = rows()
        assertAt(once, first)
        assertAt(gym, second)
        // Once: not repeating, vibration on, light off, holiday mode on, active by default.
        assertEquals(listOf("Once", false, true, false, true, true), listOf(first.label, first.repeat.isRepeating, first.vibration, first.turnLightOn, first.isEnableExceptionDay, first.active))
        assertEquals(Sound(SoundType.SILENT_TYPE, ""), first.sound)
        // Gym: Monday and Friday set, Tuesday not, vibration off, light on.
        assertEquals(listOf("Gym", true, true, false, false, true), listOf(second.label, second.repeat.monday, second.repeat.friday, second.repeat.tuesday, second.vibration, second.turnLightOn))
        assertEquals(Sound(SoundType.RINGTONE_TYPE, "content://media/internal/audio/media/7"), second.sound)
        assertEquals(TurnOfMethod(TurnOfMethod.TurnOfMethodType.BARCODE, 5), second.turnOfMethod)

        // Edit the repeating one from the list: music (after the storage permission), a new label; Back asks, No stays.
        val recycler = view<RecyclerView>(R.id.alarm_recycler_view)
        // waitFor retries until the recycler has laid out two rows. Position 1 must hold Gym, as
        // the label check shows.
        waitFor("two rows") { recycler.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val edit = screen(AlarmFragment::class.java)
        // editMode true shows that the screen opened the stored alarm rather than a new one.
        assertTrue(ViewModelProvider(edit).get(AddEditAlarmViewModel::class.java).editMode)
        assertEquals("Gym", text(R.id.label))
        // Item 2 sends an ACTION_PICK request, and the permission is granted before it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        choose(R.id.set_sound, 2)
        answer(Intent.ACTION_PICK, Intent().setData(Uri.parse("content://media/external/audio/media/12")))
        view<TextView>(R.id.label).text = "Gym late"
        ShadowDialog.reset()
        // Back after the label changed asks to confirm. No must keep the same edit fragment
        // current.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.exit_message_remind), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(BUTTON_NEGATIVE).performClick()
        assertTrue(currentFragment(activity) === edit)
        save()
        // One start for the edit; the earlier count already drained the two from adding.
        assertEquals(1, scheduleStarts())
        val edited = rows()
        // Still two rows, with Gym's id, so the edit updated the alarm in place.
        assertEquals(listOf(2, second.id, "Gym late"), listOf(edited.size, edited[1].id, edited[1].label))
        assertEquals(Sound(SoundType.MUSIC_TYPE, "content://media/external/audio/media/12"), edited[1].sound)
    }

    @Test
    fun alarmListShowsCountsDownTogglesDeletesAndNavigates() {
        startOnList()
        // The banner shows with billing as the app starts it. The third test changes the billing
        // code and expects it hidden.
        assertEquals(View.VISIBLE, view<View>(R.id.adView).visibility)
        addAlarm("Soon", inHours(1)); save()
        // Days 0 through 6 select every day, which the row shows as the everyday text.
        addAlarm("Weekly", inHours(3), 0, 1, 2, 3, 4, 5, 6); save()
        addAlarm("Later", inHours(5)); save()
        scheduleStarts()
        val recycler = view<RecyclerView>(R.id.alarm_recycler_view)
        fun row(i: Int) = waitFor("row $i") { recycler.findViewHolderForAdapterPosition(i) }.itemView
        // Index 1 of each row's texts is the label and index 2 the repeat text, as the assertions
        // rely on.
        val shown = (0..2).map { visibleTexts(row(it)) }
        println("Alarm rows: $shown")
        assertEquals(listOf("Soon", "Weekly", "Later"), shown.map { it[1] })
        assertEquals(listOf(app.getString(R.string.never_repet), app.getString(R.string.everyday)), listOf(shown[0][2], shown[1][2]))
        // Soon was picked an hour ahead with seconds dropped, so its countdown reads 00:5x:xx.
        val first = waitFor("the next alarm") { text(R.id.counting_to_next_alarm).takeIf { text(R.id.next_alarm_label) == "Soon" } }
        assertTrue(first.matches(Regex("00:5\\d:\\d\\d")))
        // Equal-width HH:MM:SS strings compare as text in time order, so after a second the value
        // must be smaller.
        Thread.sleep(1000)
        waitFor("the countdown to tick") { text(R.id.counting_to_next_alarm).takeIf { it < first } }

        // Unchecking "Soon" stores it disabled, restarts the scheduler and counts down to "Weekly".
        row(0).findViewById<CheckBox>(R.id.alarm_state).apply { assertTrue(isChecked) }.performClick()
        waitFor("the next alarm to move") { text(R.id.next_alarm_label).takeIf { it == "Weekly" } }
        // Weekly, three hours ahead with seconds dropped, counts down from about 02:59. The
        // pattern also accepts a 03 hour.
        assertTrue(text(R.id.counting_to_next_alarm).matches(Regex("0[23]:\\d\\d:\\d\\d")))
        assertEquals(listOf(false, true, true), rows().map { it.active })
        // Polled until a start shows up; exactly one must have been recorded since the last drain.
        assertEquals(1, waitFor("the scheduler restart") { scheduleStarts().takeIf { it > 0 } })

        // Long-pressing "Later": No keeps it, Yes deletes it and restarts the scheduler.
        for (button in listOf(BUTTON_NEGATIVE, BUTTON_POSITIVE)) {
            ShadowDialog.reset()
            row(2).performLongClick()
            dialog().getButton(button).performClick()
        }
        assertEquals(listOf("Soon", "Weekly"), waitFor("the deletion") { rows().takeIf { it.size == 2 } }.map { it.label })
        assertEquals(1, waitFor("the scheduler restart") { scheduleStarts().takeIf { it > 0 } })

        // (Tap-to-edit and + are driven in addAndEditAlarms.) The menu's Settings opens the settings screen.
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        screen(SettingViewContainerFragment::class.java)
    }

    @Test
    fun splashFallsBackToSimCountryKeepsStoredHolidaysAndHidesAdWhenPaid() {
        // The single queued response is HTTP 500, so the geoip lookup fails.
        val server = MockWebServer().apply { enqueue(MockResponse().setResponseCode(500)); start() }
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("gb")
        // Compared after startup: with GB metadata for this year stored, startup must leave this
        // unchanged.
        val workBefore = holidayWork(app)
        // Only the geoip URL is passed. Inside before, GB holiday metadata for the current year is
        // saved and the billing code is set to 1.
        startOnList(ServerSettings.GEOIP_URL to server.url("/").toString()) {
            service.holidayRepository.saveHolidayMetadata(HolidayMetadata(countryCode = "GB", version = 1, year = Calendar.getInstance()[Calendar.YEAR]))
                .subscribeOn(Schedulers.io()).blockingAwait()
            ((app as AlarmApp).billing as GoogleBillingController).responseCode = 1
        }
        assertEquals("/geoip", server.takeRequest().path)
        // After the failure, the SIM's gb becomes the Great Britain country preference.
        assertEquals(app.getString(R.string.pref_country_great_britain),
            PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pref_country), null))
        assertEquals(workBefore, holidayWork(app))
        // With billing code 1 set before start, the list hides the banner.
        assertEquals(View.GONE, view<View>(R.id.adView).visibility)
        server.shutdown()
    }
}
