package com.syrelio.alarms

import android.content.Context
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.syrelio.AlarmApp
import com.syrelio.R
import com.syrelio.core.ServerSettings
import com.syrelio.ui.MainActivity
import com.syrelio.ui.alarmlist.*
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its clock) in small steps until [probe] answers, for at most 5 s. */
internal fun <T> waitFor(what: String, probe: () -> T?): T {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        probe()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

internal fun currentFragment(activity: FragmentActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.main_container)?.childFragmentManager?.primaryNavigationFragment

internal fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

/** Ids of the unique holiday download work (WorkManager outlives a test: compare before and after). */
internal fun holidayWork(context: Context) =
    WorkManager.getInstance(context).getWorkInfosForUniqueWork("retrieve holiday").get().map { it.id }

/** Starts the app as Android does and prints what its first screen (the alarm list after the splash) shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashReadsCountryLoadsHolidaysAndOpensAlarmList() {
        val app = RuntimeEnvironment.getApplication() as AlarmApp
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("""{"country_code":"US","region_code":"CA"}""")); start() }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString(ServerSettings.GEOIP_URL, server.url("/").toString())
            .putString(ServerSettings.HOLIDAY_URL, server.url("").toString().trimEnd('/')).commit()
        val workBefore = holidayWork(app)

        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val destinations = mutableListOf<Int>()
        controller.get().findNavController(R.id.main_container).addOnDestinationChangedListener { _, to, _ -> destinations.add(to.id) }
        val activity = controller.start().postCreate(null).resume().visible().get()
        val list = waitFor("the alarm list") { currentFragment(activity) as? AlarmListFragment }
        waitFor("the countdown") { list.view?.findViewById<TextView>(R.id.counting_to_next_alarm)?.text?.takeIf { it.isNotEmpty() } }
        val texts = visibleTexts(activity.window.decorView)
        println("First screen shows: $texts")

        assertEquals(listOf(R.id.splashScreenFragment, R.id.alarmListFragment), destinations)
        assertTrue(texts.containsAll(listOf("No alarm", "--:--:--")))
        // The country came from the GeoIP server and is now the saved preference.
        assertEquals("/geoip", server.takeRequest().path)
        assertEquals(app.getString(R.string.pref_country_usa), prefs.getString(app.getString(R.string.pref_country), null))
        // No holiday metadata is stored for this year, so the holiday download was enqueued.
        assertEquals(1, (holidayWork(app) - workBefore).size)
        // Injected: the application, the list's analytics logger and its view model with the billing controller.
        assertTrue(list.analytic != null && app.billing.responseCode == 2)
        assertTrue(ViewModelProvider(list).get(AlarmListViewModel::class.java).isPremium())
        server.shutdown()
    }
}
