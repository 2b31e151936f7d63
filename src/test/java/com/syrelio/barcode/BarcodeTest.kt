package com.syrelio.barcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.syrelio.R
import com.syrelio.idleUntil
import com.syrelio.alarm.Alarm
import com.syrelio.data.AppDatabase
import com.syrelio.data.ContentCode
import com.syrelio.model.TurnOfMethod
import com.syrelio.ui.MainActivity
import com.syrelio.ui.addqrcode.AddingBarcodeScannerActivity
import com.syrelio.ui.qrcode.BarcodeListActivity
import com.syrelio.ui.validateqrcode.ValidateBarcodeScannerActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BarcodeTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Hands each code to the add-scanner's result handler, as the camera would; returns the app's database. */
    private fun scan(vararg codes: Pair<String, BarcodeFormat>): AppDatabase = codes.map { (text, format) ->
        val scanner = Robolectric.buildActivity(AddingBarcodeScannerActivity::class.java).setup().get()
        scanner.handleResult(Result(text, null, null, format))
        idleUntil { scanner.isFinishing }
        scanner.db
    }.last()

    private fun codes(db: AppDatabase) = db.alarmDao.allCodes.blockingFirst()

    private fun openList(intent: Intent = Intent(app, BarcodeListActivity::class.java)) =
        Robolectric.buildActivity(BarcodeListActivity::class.java, intent).setup().get()

    private fun rows(list: Activity) = list.findViewById<RecyclerView>(R.id.code_recycler_view)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun View.describe() = findViewById<TextView>(R.id.code_content).text.toString() + " " +
        findViewById<TextView>(R.id.code_format).text + if (findViewById<View>(R.id.selected_code).isShown) " checked" else ""

    private fun pickInLatestDialog(item: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun scannedCodesAreStoredAndListedWithTheAlarmsCodeChecked() {
        val db = scan("4006381333931" to BarcodeFormat.EAN_13, "hello" to BarcodeFormat.QR_CODE)
        val hello = codes(db).single { it.content == "hello" }
        val list = openList(Intent(app, BarcodeListActivity::class.java).putExtra(ContentCode.codeIdKey, hello.id))
        idleUntil { rows(list).size == 2 }
        assertEquals(listOf("4006381333931 EAN_13", "hello QR_CODE checked"), rows(list).map { it.describe() })
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.adView).visibility)   // unpaid
    }

    @Test
    fun pickedCodeIsSavedWithTheAlarm() {
        val db = scan("hello" to BarcodeFormat.QR_CODE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findNavController(R.id.main_container).navigate(R.id.alarmFragment, bundleOf(
            "alarm" to Alarm.CREATOR.fromEntity(com.syrelio.model.Alarm(), main), "is edit form" to false))
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.set_turn_off_method).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickInLatestDialog(1)   // "barcode"
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(BarcodeListActivity::class.java.name, request.intent.component!!.className)
        val list = openList(request.intent)
        idleUntil { rows(list).size == 1 }
        rows(list)[0].performClick()
        assertTrue(list.isFinishing)
        shadowOf(main).receiveResult(request.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.btn_save).performClick()
        idleUntil { db.alarmDao.allAlarms.blockingFirst().isNotEmpty() }
        val saved = db.alarmDao.allAlarms.blockingFirst().single().toEntity()
        assertEquals(TurnOfMethod(TurnOfMethod.TurnOfMethodType.BARCODE, codes(db).single().id), saved.turnOfMethod)
    }

    @Test
    fun longPressDeletesACodeAndTheAddButtonAsksForTheCamera() {
        val db = scan("4006381333931" to BarcodeFormat.EAN_13, "hello" to BarcodeFormat.QR_CODE)
        val list = openList()
        idleUntil { rows(list).size == 2 }
        rows(list)[0].performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickInLatestDialog(1)   // delete
        idleUntil { rows(list).size == 1 }
        assertEquals(listOf("hello"), codes(db).map { it.content })
        assertEquals(listOf("hello QR_CODE"), rows(list).map { it.describe() })

        val fab = list.findViewById<View>(R.id.fab)
        fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(list).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.camera_permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(list).nextStartedActivity.action)
        assertEquals(null, shadowOf(list).nextStartedActivity)   // no scanner

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AddingBarcodeScannerActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun validateAcceptsOnlyTheStoredContentAndFormat() {
        val db = scan("hello" to BarcodeFormat.QR_CODE)
        val intent = Intent(app, ValidateBarcodeScannerActivity::class.java)
            .putExtra(ContentCode.codeIdKey, codes(db).single().id)
        val validate = Robolectric.buildActivity(ValidateBarcodeScannerActivity::class.java, intent).setup().get()
        val view = validate.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ZXingScannerView
        val handler = ZXingScannerView::class.java.getDeclaredField("mResultHandler").apply { isAccessible = true }
        for (wrong in listOf(Result("hello", null, null, BarcodeFormat.EAN_13), Result("other", null, null, BarcodeFormat.QR_CODE))) {
            view.setResultHandler(null)   // as the view does before it hands over a scan
            validate.handleResult(wrong)
            idleUntil { handler.get(view) != null }   // scanning resumed
            assertFalse(validate.isFinishing)
        }
        validate.handleResult(Result("hello", null, null, BarcodeFormat.QR_CODE))
        idleUntil { validate.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(validate).resultCode)
        assertTrue(shadowOf(validate).resultIntent.getBooleanExtra("validate code", false))
    }
}
