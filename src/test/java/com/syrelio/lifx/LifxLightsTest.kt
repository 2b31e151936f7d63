/*
 * Robolectric tests drive the LIFX lights screen, the sign-in redirect and the alarm service's
 * light switching against two local MockWebServer instances, one answering token requests and one
 * answering the lights API. Every request either server receives is logged as one line in calls,
 * and the assertions compare against those lines. Before starting an activity or service, a test
 * sets the mutable fields validToken, refreshRefused and stateAnswer to choose how the servers
 * answer. The setup writes both server URLs into default preferences before each test. Replies
 * arrive on background threads, so tests poll with waitFor, which idles the main looper between
 * checks.
 */
package com.syrelio.lifx

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.syrelio.R
import com.syrelio.ViewIds
import com.syrelio.core.ServerSettings
import com.syrelio.data.entity.LifxLightDB
import com.syrelio.model.Alarm
import com.syrelio.model.Sound
import com.syrelio.service.AlarmAlertService
import com.syrelio.service.ScheduleAlarm
import com.syrelio.ui.authdeeplink.AuthDeepLinkActivity
import com.syrelio.ui.lifxlights.LifxLightsActivity
import com.syrelio.ui.light.SelectLightActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LifxLightsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Synchronized because the dispatchers append from MockWebServer threads while the test thread
     * reads. Each entry is "host METHOD path body Authorization", with "null" when no header was
     * sent. An empty body leaves two spaces, as in "api GET /v1/lights/all  Bearer A2".
     */
    private val calls = Collections.synchronizedList(mutableListOf<String>())
    private var validToken = "A1"      // the only token the lights API accepts
    private var refreshRefused = false // the token endpoint answers 400 invalid_grant to a refresh
    /**
     * Returning null falls through to the default 207 "ok" answer. The Int counts this light's
     * logged PUTs including the current one, so the first PUT sees 1.
     */
    private var stateAnswer: (String, Int) -> MockResponse? = { _, _ -> null } // light id, its n-th PUT

    /** Answers like the LIFX cloud (token endpoint) and API host (lights list, set state). */
    private inner class Lifx(val host: String) : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // Reads a copy of the buffered body so the request's own body is left unread.
            val body = request.body.clone().readUtf8()
            calls.add("$host ${request.method} ${request.path} $body ${request.getHeader("Authorization")}")
            fun json(code: Int, text: String) = MockResponse().setResponseCode(code).setBody(text)
            // Order matters. Token requests are matched first because they carry no Authorization
            // header. Any other path with a wrong bearer token gets 401, which is what starts the
            // app's refresh in the expired-token test.
            return when {
                request.path == "/oauth/token" && refreshRefused -> json(400, """{"error":"invalid_grant"}""")
                request.path == "/oauth/token" ->
                    json(200, """{"access_token":"$validToken","refresh_token":"R2","token_type":"Bearer"}""")
                request.getHeader("Authorization") != "Bearer $validToken" -> json(401, """{"error":"unauthorized"}""")
                request.path == "/v1/lights/all" -> json(200, """[{"id":"a","label":"Kitchen","connected":true,
                    "power":"off","brightness":0.5},{"id":"b","label":"Bedroom","connected":true,"power":"off"}]""")
                else -> request.path!!.substringAfter("id:").substringBefore('/').let { id ->
                    stateAnswer(id, puts(id)) ?: json(207, """{"results":[{"id":"$id","status":"ok"}]}""") }
            }
        }
    }

    /**
     * Both servers share the dispatcher class and the test's fields; only the host tag at the
     * start of each log line differs.
     */
    private val cloud = MockWebServer().apply { dispatcher = Lifx("cloud") }
    private val api = MockWebServer().apply { dispatcher = Lifx("api") }

    @Before
    fun pointTheAppAtTheServers() {
        // Port 0 lets the system choose a free port, and url("/") after start reads back the real
        // address.
        cloud.start(InetAddress.getByName("127.0.0.1"), 0)
        api.start(InetAddress.getByName("127.0.0.1"), 0)
        // commit() writes synchronously, so the URLs are in place before any activity or service
        // built later reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ServerSettings.LIFX_CLOUD_URL, cloud.url("/").toString())
            .putString(ServerSettings.LIFX_API_URL, api.url("/").toString()).commit()
    }

    @After
    fun stop() {
        cloud.shutdown(); api.shutdown()
    }

    /**
     * Polls value() until it returns something that is neither null nor false, so it serves both
     * Boolean conditions and nullable results. Each round first runs pending main-looper tasks,
     * letting callbacks posted by background work complete. It gives up with an AssertionError
     * after 5 seconds.
     */
    private fun <T> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { if (it != false) return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }

    /**
     * Tokens live in the private "LIFX" preferences under "Access Token" and "Refresh Token".
     * signedIn stores refresh token "R1", which the token endpoint trades for "R2".
     */
    private val lifxPrefs get() = app.getSharedPreferences("LIFX", Context.MODE_PRIVATE)

    private fun signedIn(access: String) =
        lifxPrefs.edit().putString("Access Token", access).putString("Refresh Token", "R1").commit()

    /**
     * The DAO comes from the database of a created ScheduleAlarm service. It is lazy, so only
     * tests that touch stored lights build it.
     */
    private val lightDao by lazy { Robolectric.buildService(ScheduleAlarm::class.java).create().get().database.liftLightDao }

    /**
     * The DAO call runs on the io scheduler while the test thread blocks on it. Ids are sorted so
     * comparisons do not depend on storage order.
     */
    private fun savedIds() = lightDao.let { dao ->
        Single.fromCallable { dao.getAllLights().map { it.id }.sorted() }.subscribeOn(Schedulers.io()).blockingGet()
    }

    private fun save(id: String) = lightDao.let { dao -> Completable.fromAction {
        dao.saveLight(LifxLightDB(id, id, true, "off", 1.0))
    }.subscribeOn(Schedulers.io()).blockingAwait() }

    /** The switches the lights screen shows once it has listed [count] lights. */
    private fun switches(activity: LifxLightsActivity, count: Int = 2): List<SwitchCompat> {
        val list = activity.findViewById<RecyclerView>(R.id.lights_recycler_view)
        // The RecyclerView fills only after the lights list answer reaches the main looper, so
        // children are read only once the expected count is shown.
        waitFor { list.childCount == count }
        return (0 until count).map { list.getChildAt(it) as SwitchCompat }
    }

    @Test
    fun lifxCardOpensTheLightsScreen() {
        val activity = Robolectric.buildActivity(SelectLightActivity::class.java).setup().get()
        activity.findViewById<View>(ViewIds.lifx).performClick()
        // nextStartedActivity stays null until the click has started something, which waitFor
        // treats as not ready.
        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(LifxLightsActivity::class.java.name, started.component!!.className)
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.adView).visibility) // unpaid: ad shown
    }

    @Test
    fun switchesShowAndChangeTheSavedLights() {
        signedIn("A1")
        save("b")
        val activity = Robolectric.buildActivity(LifxLightsActivity::class.java).setup().get()
        // Lights keep the API's order, Kitchen (a) then Bedroom (b). Only b is saved, so only
        // Bedroom starts checked.
        val (kitchen, bedroom) = switches(activity)
        assertEquals(listOf("Kitchen", false, "Bedroom", true),
            listOf(kitchen.text, kitchen.isChecked, bedroom.text, bedroom.isChecked))
        // Clicking toggles each light, saving a and removing b, so stored ids become ["a"].
        // waitFor retries until both the save and the delete have run.
        kitchen.performClick()
        bedroom.performClick()
        assertEquals(listOf("a"), waitFor { savedIds().takeIf { it == listOf("a") } })
    }

    @Test
    fun signInRedirectStoresTokensAndListsTheLights() {
        val lights = Robolectric.buildActivity(LifxLightsActivity::class.java).setup().get()
        val signIn = lights.findViewById<View>(R.id.sign_in)
        // sign_in shows only once the screen finds no stored token, which is this test's starting
        // state.
        waitFor { signIn.visibility == View.VISIBLE }
        signIn.performClick()
        val browser = shadowOf(lights).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The state sent to the browser is kept so the accepted redirect can echo it back.
        val state = browser.data!!.getQueryParameter("state")!!

        fun redirect(uri: String) = Robolectric.buildActivity(AuthDeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()
        // One redirect carries a wrong state; the other has the right state but an https scheme
        // instead of lifx. Neither may open a screen or reach the token endpoint, which the single
        // cloud call below confirms.
        val refused = listOf(redirect("lifx://auth?code=BAD&state=wrong"), redirect("https://auth?code=BAD&state=$state"))
        val accepted = redirect("lifx://auth?code=C1&state=$state")
        val opened = waitFor { shadowOf(accepted).nextStartedActivity }

        assertEquals(LifxLightsActivity::class.java.name, opened.component!!.className)
        // The only cloud call is the authorization_code exchange for C1. The trailing "null" is
        // the absent Authorization header.
        assertEquals(listOf("cloud POST /oauth/token client_id=YOUR_LIFX_CLIENT_ID&client_secret=YOUR_LIFX_CLIENT_SECRET" +
                "&code=C1&grant_type=authorization_code null"), calls.filter { it.startsWith("cloud") })
        assertEquals("A1", lifxPrefs.getString("Access Token", null))
        assertEquals("R2", lifxPrefs.getString("Refresh Token", null))
        refused.forEach { assertNull(shadowOf(it).nextStartedActivity) }
        // The activity is built from the intent the redirect started, so it opens as it would
        // after a real sign-in.
        val listed = Robolectric.buildActivity(LifxLightsActivity::class.java, opened).setup().get()
        assertEquals(listOf("Kitchen", "Bedroom"), switches(listed).map { it.text })
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheListReplayedARefusedRefreshAsksForSignIn() {
        // Stored "OLD" no longer matches "A2", so the first list request gets 401. One refresh
        // with R1 returns A2, and the list is requested again with it.
        signedIn("OLD")
        validToken = "A2"
        val activity = Robolectric.buildActivity(LifxLightsActivity::class.java).setup().get()
        assertEquals(listOf("Kitchen", "Bedroom"), switches(activity).map { it.text })
        assertEquals(1, calls.count { it.contains("grant_type=refresh_token") && it.contains("refresh_token=R1") })
        // The replayed list request is the last logged call, so nothing was sent after it.
        assertEquals("api GET /v1/lights/all  Bearer A2", calls.last())
        assertEquals("A2", lifxPrefs.getString("Access Token", null))

        // Second phase: stored A2 is now refused and the refresh answers invalid_grant. The screen
        // should clear the access token and offer sign-in again.
        validToken = "A3"
        refreshRefused = true
        val signIn = Robolectric.buildActivity(LifxLightsActivity::class.java).setup().get().findViewById<View>(R.id.sign_in)
        waitFor { signIn.visibility == View.VISIBLE }
        // Cleared means stored as an empty string, not removed.
        assertEquals("", lifxPrefs.getString("Access Token", null))
    }

    /**
     * Inserts alarm 7 with a silent sound and turnLightOn set. It then calls onStartCommand
     * directly with that id under "Alarm", so the service loads it and switches the saved lights
     * on.
     */
    private fun ring(): AlarmAlertService {
        val service = Robolectric.buildService(AlarmAlertService::class.java).create().get()
        service.alarmRepository.insertAlarm(Alarm(id = 7, sound = Sound(Sound.SoundType.SILENT_TYPE), turnLightOn = true))
            .subscribeOn(Schedulers.io()).blockingAwait()
        service.onStartCommand(Intent(app, AlarmAlertService::class.java).putExtra("Alarm", 7), 0, 1)
        return service
    }

    @Test
    fun ringingTurnsTheSavedLightOn() {
        signedIn("A1")
        save("b")
        ring()
        waitFor { calls.any { it.startsWith("api PUT") } }
        // The pause gives any further PUT time to arrive, so the assertion shows exactly one was
        // sent.
        Thread.sleep(200)
        assertEquals(listOf("api PUT /v1/lights/id:b/state power=on&duration=5.0&brightness=1.0 Bearer A1"),
            calls.filter { it.startsWith("api PUT") })
    }

    /**
     * The trailing slash in the prefix keeps one id from matching a longer id that starts with it.
     */
    private fun puts(id: String) = calls.count { it.startsWith("api PUT /v1/lights/id:$id/") }

    @Test
    fun ringingProbesATimedOutLightAloneAgainAndGivesUpOnAFailingOne() {
        signedIn("A1")
        listOf("a", "b", "c").forEach(::save)
        // Each saved light gets a different answer. a reports time_out on its first PUT, then gets
        // the default ok. b answers ok after 500 ms. c always fails with 500.
        stateAnswer = { id, n -> when (id) {
            "a" -> if (n == 1) MockResponse().setResponseCode(207).setBody("""{"results":[{"id":"a","status":"time_out"}]}""") else null
            "b" -> MockResponse().setResponseCode(207).setBody("""{"results":[{"id":"b","status":"ok"}]}""")
                .setBodyDelay(500, TimeUnit.MILLISECONDS)
            else -> MockResponse().setResponseCode(500).setBody("""{"error":"down"}""")
        } }
        ring()
        // a's timed-out first PUT is followed by one PUT sent for a alone, making 2.
        waitFor { puts("a") == 2 && puts("c") == 4 }   // c: the call and the adapter's three retries
        // The fixed 1.5 s wait after the counts are reached lets any extra PUT show up, so the
        // exact counts below rule out further retries. b's count of 1 shows a slow ok is not sent
        // again.
        val until = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf(2, 1, 4), listOf("a", "b", "c").map(::puts))
    }

    @Test
    fun ringingWithARefusedSessionPostsTheSignedOutNotification() {
        // The stored token is refused and so is its refresh, so ringing cannot reach the lights
        // API.
        signedIn("OLD")
        refreshRefused = true
        save("b")
        ring()
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Notification id 2 is polled until it is posted. Its full-screen intent must lead back to
        // the lights screen, and the access token must be cleared.
        val signedOut = waitFor { shadowOf(notifications).getNotification(2) }
        assertEquals(app.getString(R.string.lifx_have_been_sign_out), shadowOf(signedOut).contentText)
        assertEquals(LifxLightsActivity::class.java.name,
            shadowOf(signedOut.fullScreenIntent).savedIntent.component!!.className)
        assertEquals("", lifxPrefs.getString("Access Token", null))
    }
}
