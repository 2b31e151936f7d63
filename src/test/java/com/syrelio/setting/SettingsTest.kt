/*
 * Robolectric tests drive the settings screen and nearby activities through real activity
 * lifecycles. openSettings boots MainActivity, navigates to the settings destination and digs the
 * SettingFragment out of nested navigation hosts. Several tests then click preferences, menu items
 * or views and check the intents, toasts, dialogs or loaded pages that result. Billing calls reach
 * the stub client shown alongside, which reads the shared static BillingClient.PURCHASES list, so
 * the test that fills it must empty it again. Work finishing off the test thread is waited on with
 * idleUntil instead of a single looper idle.
 */
package com.syrelio.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.logging.LogLevel
import app.logging.LogPrinter
import app.logging.Logger
import app.logging.PrinterRouter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.gms.measurement.AppMeasurement
import com.syrelio.AlarmApp
import com.syrelio.R
import com.syrelio.idleUntil
import com.syrelio.ui.MainActivity
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingActivity
import com.syrelio.ui.faq.FAQActivity
import com.syrelio.ui.light.SelectLightActivity
import com.syrelio.ui.lisence.LisencesActivity
import com.syrelio.ui.privacypolicy.PrivacyPolicyActivity
import com.syrelio.ui.qrcode.BarcodeListActivity
import com.syrelio.ui.report.ReportActivity
import com.syrelio.ui.setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream

/** Issue 11: settings, remove-ads billing, banners, FAQ/privacy/licence pages, analytics, report a problem. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The Robolectric application: cast to AlarmApp to reach its billing object, and used for
     * shadow permission, package-manager and telephony setup.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** MainActivity, then its settings destination. */
    private fun openSettings(): Pair<Activity, SettingFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigation only queues the fragment change, so the looper idle on the next line must run
        // before the fragments can be looked up.
        activity.findNavController(R.id.main_container).navigate(R.id.settingContainerFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // The settings destination holds its own navigation host, so the lookup passes through two
        // primaryNavigationFragment levels before finding the SettingFragment by id; each !! fails
        // the test if a level is missing.
        val container = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment!!
        return activity to container.childFragmentManager.findFragmentById(R.id.setting_fragment) as SettingFragment
    }

    @Test
    fun everyPreferenceOpensItsTarget() {
        val (activity, fragment) = openSettings()
        // nextStartedActivity pops the oldest recorded intent, so each click is checked against
        // the intent it launched, or null if it started none.
        fun click(key: String): Intent? {
            fragment.findPreference<Preference>(key)!!.performClick()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals("Version 1.0", fragment.findPreference<Preference>("pref_key_app")!!.summary)
        assertEquals("Not subscribed", fragment.findPreference<Preference>("pref_key_remove_ads")!!.summary)
        // Drops intents recorded while the activity started, so the null asserted next reflects
        // only the remove-ads click.
        shadowOf(activity).clearNextStartedActivities()
        // The purchase flow starts but buys nothing: no screen, still unpaid.
        assertNull(click("pref_key_remove_ads"))
        // The stub's launchBillingFlow reports a cancelled purchase, so the app's billing response
        // code keeps the value it started with.
        assertEquals(2, (app as AlarmApp).billing.responseCode)
        // The preference key is the assertion message, so a failure names the preference whose
        // target activity is wrong.
        mapOf("pref_key_holiday" to ExceptionDaySettingActivity::class.java,
            "pref_key_lightbulb" to SelectLightActivity::class.java,
            "pref_key_report" to ReportActivity::class.java,
            "pref_key_faq" to FAQActivity::class.java,
            "pref_key_privacy_policy" to PrivacyPolicyActivity::class.java,
            "pref_key_licences" to LisencesActivity::class.java).forEach { (key, target) ->
            assertEquals(key, target.name, click(key)!!.component!!.className)
        }
        val store = "https://play.google.com/store/apps/details?id=com.syrelio"
        // Action and data are joined into one string, so a single assertion checks both and its
        // failure shows both.
        assertEquals("${Settings.ACTION_MANAGE_OVERLAY_PERMISSION} package:com.syrelio",
            click("pref_key_allow_alert")!!.let { "${it.action} ${it.dataString}" })
        assertEquals("${Intent.ACTION_SEND} Wake up on time with this alarm: $store",
            click("pref_key_share")!!.let { "${it.action} ${it.getStringExtra(Intent.EXTRA_TEXT)}" })
        assertEquals("${Intent.ACTION_VIEW} $store", click("pref_key_rate")!!.let { "${it.action} ${it.dataString}" })
        shadowOf(app).checkActivities(true)                 // a device without the overlay screen
        // With checkActivities on, an intent that nothing resolves is not started, so no intent is
        // recorded and the toast checked next is expected instead.
        assertNull(click("pref_key_allow_alert"))
        assertEquals(activity.getString(R.string.general_your_device_dont_have_this_setting), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun purchaseWithRefusedSignatureLeavesAppUnpaid() {
        val billing = (app as AlarmApp).billing
        assertEquals(2, billing.responseCode)
        val purchase = Purchase("""{"productId":"remove_ads","purchaseState":1,"purchaseToken":"t1"}""", "")
        // PURCHASES is static and shared by every test in the process; the finally block empties
        // it so other tests see no purchase.
        BillingClient.PURCHASES.add(purchase)
        try {
            billing.queryPurchases()                 // acknowledges, then LicenseVerifier refuses
            // The stub's acknowledgePurchase sets the flag on this same object because its token
            // matches t1.
            assertTrue(purchase.isAcknowledged)
            assertEquals(2, billing.responseCode)
            billing.queryPurchases()                 // already acknowledged: refused again
            assertEquals(2, billing.responseCode)
        } finally {
            BillingClient.PURCHASES.clear()
        }
    }

    @Test
    fun bannersShowWhileUnpaid() {
        val (settings, _) = openSettings()
        // The settings screen plus three more activities, each built and set up here; every one
        // must show its banner while nothing is bought.
        val screens = listOf(settings) + listOf(BarcodeListActivity::class.java, SelectLightActivity::class.java,
            ExceptionDaySettingActivity::class.java).map { Robolectric.buildActivity(it).setup().get() }
        // Runs work posted during the setup of all four activities before any banner is read.
        shadowOf(Looper.getMainLooper()).idle()
        for (screen in screens) {
            val banner = screen.findViewById<AdView>(R.id.adView)
            // The activity's simple name is the message, so a failure says which screen hid its
            // banner.
            assertEquals(screen.javaClass.simpleName, View.VISIBLE, banner.visibility)
            assertEquals("ca-app-pub-3940256099942544/6300978111", banner.adUnitId)
        }
    }

    @Test
    fun webPagesLoadTheirUrls() {
        mapOf(FAQActivity::class.java to "https://docs.example/product/syrelio/faq.htm",
            PrivacyPolicyActivity::class.java to "https://docs.example/product/syrelio/privacy-policy.html",
            LisencesActivity::class.java to "https://docs.example/product/syrelio/lisence.htm").forEach { (page, url) ->
            val activity = Robolectric.buildActivity(page).setup().get()
            // Each page is expected to put a WebView as the first child of its content view; the
            // cast fails otherwise, and the shadow records the last URL passed to loadUrl.
            val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        }
    }

    @Test
    fun analyticsEventsReachFirebaseWithTheirParameters() {
        // Normal permissions, granted at install on a device
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val (activity, fragment) = openSettings()
        // Runs main-looper work due within two seconds, before the listener below starts
        // recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Copy-on-write because the measurement listener may add from a thread other than the
        // test's.
        val events = CopyOnWriteArrayList<String>()
        AppMeasurement.getInstance(activity).registerOnMeasurementEventListener { _, name, params, _ ->
            events.add(name + " " + params.keySet().filter { !it.startsWith("_") }.associateWith { params.get(it) })
        }
        fragment.findPreference<Preference>("pref_key_faq")!!.performClick()
        fragment.analytic.logCountry("US")
        fragment.analytic.logAlarmAlertEvent(true)
        // Events arrive asynchronously, so the looper is driven until all three are seen; their
        // order must match the three calls above.
        idleUntil { events.size >= 3 }
        assertEquals(listOf("alert_barcode_challenge_event {}", "country {country_code=US}",
            "alarm_alert_event {is_ads_showing=1}"), events)
    }

    /**
     * Writes a three-byte image file, taps the floating button, checks that the pick intent asks
     * for images, then returns the file's URI as the picked result.
     */
    private fun pickScreenshot(activity: Activity, name: String) {
        val file = File(Environment.getExternalStorageDirectory(), "Pictures/$name")
        // The Pictures folder may not exist in fresh emulated storage, and writeBytes would fail
        // without it.
        file.parentFile!!.mkdirs()
        file.writeBytes(byteArrayOf(1, 2, 3))
        activity.findViewById<View>(R.id.fab).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun reportMailsDescriptionScreenshotsAndZippedLog() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The SIM country is lowercase "us", while the body check below expects "Country code:
        // US".
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        listOf("one.png", "two.png", "three.png").forEachIndexed { i, name ->
            pickScreenshot(activity, name)
            // Waits for each screenshot to be added before picking the next, so the list keeps the
            // order one, two, three.
            idleUntil { activity.screenshotList.size == i + 1 }
        }
        assertEquals(3, grid.adapter!!.itemCount)
        // Tap the first screenshot and choose "remove"
        grid.measure(1000, 1000); grid.layout(0, 0, 1000, 1000)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        // Removing position 0 leaves the other two in their original order.
        assertEquals(listOf("two.png", "three.png"), activity.screenshotList.map { it.lastPathSegment })
        assertEquals(2, grid.adapter!!.itemCount)

        // Registers a mail app for the mailto intent, so sending can target its component; the
        // next test leaves this out and gets the no-mail-app dialog.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:reports@mail.example")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.mail"; name = "com.mail.Compose" } })
        activity.findViewById<EditText>(R.id.issueDescriptionET).setText("The alarm did not ring")
        val logs = File(activity.getExternalFilesDir(null), "Logs")
        idleUntil { logs.listFiles()!!.any { it.length() > 0 } }    // FileLogPrinter writes on its own thread
        // Drops intents left over from the three picks, so the chooser is the next intent read.
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity).clickMenuItem(R.id.menu_send)
        var chooser: Intent? = null
        // Polls until sending has started the chooser; the assignment inside the lambda keeps it
        // for the checks below.
        idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser carries the actual mail intent in EXTRA_INTENT, and that intent holds the
        // recipient, body and attachments.
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals("com.mail.Compose", mail.component!!.className)
        assertEquals(listOf("reports@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        for (line in listOf("Description: The alarm did not ring", "SDK: 35", "App version name: 1.0", "Country code: US",
                "Locale: English", "Airplanemode: false")) assertTrue(body, body.contains(line))
        val attachments = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only the two screenshots left after the removal are attached, followed by the zipped
        // logs.
        assertEquals(listOf("two.png", "three.png", "Log.zip"), attachments.map { it.lastPathSegment })
        // generateSequence stops when nextEntry returns null, so this reads every entry's name and
        // text in archive order.
        val entries = ZipInputStream(File(activity.getExternalFilesDir(null), "Log.zip").inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.map { it.name to zip.readBytes().decodeToString() }.toList()
        }
        // The zip must hold every file of the Logs folder under a "Logs/" prefix, in the order
        // listFiles returns them.
        assertEquals(logs.listFiles()!!.map { "Logs/" + it.name }, entries.map { it.first })
        assertTrue(entries[0].second.contains("AlarmApp injected"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shortDescriptionOrNoMailAppSendsNothing() {
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        val description = activity.findViewById<EditText>(R.id.issueDescriptionET)
        // A three-letter description is rejected with a field error before any sending starts.
        description.setText("abc")
        shadowOf(activity).clickMenuItem(R.id.menu_send)
        assertEquals(activity.getString(R.string.please_describe_more_about_your_problem), description.error)
        // This text passes the length check, but no mail app is registered in this test, so the
        // dialog is expected and no intent is started.
        description.setText("The alarm did not ring")
        shadowOf(activity).clickMenuItem(R.id.menu_send)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals(activity.getString(R.string.message_there_are_no_email_application_installed),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun logLinesFromTwoThreadsStayWhole() {
        val lines = CopyOnWriteArrayList<String>()
        // Replaces Logger's global router with a printer that keeps only the message text, which
        // still carries the thread prefix checked below.
        Logger.setPrinterRouter(PrinterRouter.Builder().addPrinter(object : LogPrinter {
            override fun log(logLevel: LogLevel, tag: String, message: String) { lines.add(message) }
        }).build())
        // Two threads named log1 and log2 each log 2000 lines whose text starts with the thread's
        // own number.
        val threads = (1..2).map { t -> Thread({ repeat(2000) { Logger.debug("line $t.$it") } }, "log$t") }
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        // 2 threads times 2000 lines: any lost line changes this count.
        assertEquals(4000, lines.size)
        lines.forEach { assertTrue(it, Regex("""\[thread: log(\d)] - line \1\.\d+""").matches(it)) }
    }
}
