/*
 * Collects a problem report made of a typed description, images picked from the gallery and a
 * zipped log, and hands it to a mail app chosen by the user. The floating button asks for read
 * permission, launches the picker, and resolves the picked image on the io scheduler. The result
 * is added to the shared screenshot list, which the grid adapter then redraws. The send menu item
 * validates the description and, below API 19, asks for storage permission. prepareReportLogs then
 * zips the logs and builds the body off the main thread, and sendReportEmail and
 * launchEmailChooser open the chooser and finish the activity. Every Rx subscription goes into the
 * injected disposables, which onDestroy disposes, so late results are dropped.
 */
package com.syrelio.ui.report

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.NameNotFoundException
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Build.MANUFACTURER
import android.os.Build.MODEL
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager.getDefaultSharedPreferences
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrelio.R
import com.syrelio.core.FileUtils

import dagger.android.support.DaggerAppCompatActivity

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable

import javax.inject.Inject

import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ReportActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var disposables: CompositeDisposable
    private lateinit var issueDescriptionET: EditText
    private lateinit var adapter: ScreenshotAdapter
    /**
     * Created as a property initializer so the launcher is registered before the activity starts,
     * as the Activity Result API requires; it receives the gallery pick result.
     */
    val pickImageLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        val resultCode = result.resultCode
        val activityResultData = result.data
        // Cancelled picks, and results without data, are ignored with no message.
        if (resultCode == Activity.RESULT_OK && activityResultData != null) {
            val selectedImage = activityResultData.data ?: return@registerForActivityResult
            val observable: Single<Uri> = Single.fromCallable(Callable<Uri> {
                var imgFileUri: Uri = FileUtils.getFileUri(this@ReportActivity, selectedImage)
                // On API 24 and later the picked file is re-exposed through the FileProvider
                // authority as a content URI that a mail app can be granted; older versions keep
                // the file URI. A null path throws inside the callable, which ends in onError and
                // shows the error toast.
                if (Build.VERSION.SDK_INT.toShort() >= Build.VERSION_CODES.N.toShort()) imgFileUri =
                    FileProvider.getUriForFile(this@ReportActivity, getString(R.string.file_authority), File(
                        imgFileUri.path!!
                    ))
                return@Callable imgFileUri
            })
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Uri> {
                    override fun onError(e: Throwable) {
                        Toast.makeText(this@ReportActivity, R.string.error, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(uri: Uri) {
                        // Going through screenshotList creates the backing list on first use, so
                        // screenshots is non-null when the adapter receives it.
                        screenshotList.add(uri)
                        adapter.updateScreenshots(screenshots!!)
                    }
                })
        }
    }
    private lateinit var fab: FloatingActionButton
    private lateinit var rxPermissions: RxPermissions
    /**
     * Content URI of the zipped log; it is set only when zipping succeeds, and launchEmailChooser
     * attaches it only when it is non-null.
     */
    private var logUri: Uri? = null
    /**
     * Null until the first image is added; the adapter and the outgoing email both read this same
     * list instance.
     */
    private var screenshots: ArrayList<Uri>? = null

    val screenshotList: ArrayList<Uri>
        get() {
            if (screenshots == null) {
                screenshots = ArrayList()
            }
            return screenshots!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rxPermissions = RxPermissions(this)
        setContentView(R.layout.activity_report)
        issueDescriptionET = findViewById(R.id.issueDescriptionET)
        fab = findViewById(R.id.fab)
        fab.setOnClickListener {
            // If the permission is refused nothing happens: no picker opens and no message
            // appears.
            val subscribe = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        try {
                            val pickImageIntent = Intent()
                            pickImageIntent.action = Intent.ACTION_PICK
                            pickImageIntent.type = "image/*"
                            pickImageLauncher.launch(pickImageIntent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this@ReportActivity,
                                R.string.message_no_application_for_open_image_galery,
                                Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            disposables.add(subscribe)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        // Thumbnails are laid out three per row.
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = layoutManager
        val emptyView = findViewById<View>(R.id.empty_view)
        // Tapping a thumbnail opens an option list. Choosing index 0 removes that URI from the
        // shared list and redraws the grid, and any choice closes the dialog.
        adapter = ScreenshotAdapter({ uri ->
            val builder = AlertDialog.Builder(this@ReportActivity)
            builder.setItems(R.array.tap_on_screenshot_option,
                DialogInterface.OnClickListener { dialog, i ->
                    if (i == 0) {
                        screenshots?.remove(uri)
                        adapter.updateScreenshots(screenshots!!)
                    }
                    dialog.dismiss()
                })
            builder.setCancelable(true)
            val dialog = builder.create()
            dialog.show()
        }, emptyView)
        recyclerView.setAdapter(adapter)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_screenshot, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every pending permission, pick and report subscription, so none of their
        // callbacks touch this destroyed activity.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_send) {
            // Fewer than five characters is rejected with a field error, so "bug" (3) fails and
            // "crash" (5) passes; returning true marks the item as handled.
            if (issueDescriptionET.text.length < 5) {
                issueDescriptionET.error =
                    getString(R.string.please_describe_more_about_your_problem)
                return true
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                prepareReportLogs()
                return true
            }
            val subscribe = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                if (granted) {
                    prepareReportLogs()
                } else {
                    val builder = AlertDialog.Builder(this@ReportActivity)
                    builder.setMessage(R.string.message_we_dont_have_storage_permission_to_process_this_request)
                    builder.setPositiveButton(R.string.btn_ok, PermissionDeniedDismissListener)
                    val dialog = builder.create()
                    dialog.show()
                }
            }
            disposables.add(subscribe)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The progress bar is hidden only in onError; on success it stays visible while the email step
     * runs.
     */
    private fun prepareReportLogs() {
        val progressBar = findViewById<ProgressBar>(R.id.indeterminateBar)
        progressBar.visibility = View.VISIBLE
        val observable: Single<String> = Single.fromCallable(Callable<String> {
            // When external storage is not mounted or the files directory is null, no archive is
            // made, but the body is still built and sent.
            if (FileUtils.isExternalStorageMounted()) {
                val filesDir = getExternalFilesDir(null)
                if (filesDir != null) {
                    val absolutePath = filesDir.absolutePath
                    val oldPath = absolutePath + File.separatorChar + "Logs"
                    val zipPath = absolutePath + File.separatorChar + "Log.zip"
                    val zipFile = File(zipPath)
                    // Removes any archive left from an earlier report before zipping the Logs
                    // directory again.
                    if (zipFile.exists()) zipFile.delete()
                    try {
                        FileUtils.zipFile(oldPath, zipPath)
                        logUri = FileProvider.getUriForFile(this@ReportActivity,
                            getString(R.string.file_authority),
                            File(zipPath))
                    } catch (e: IOException) {
                        // After a zip failure logUri keeps whatever value it already had, which is
                        // null on a first attempt, so the email goes out without the log.
                        e.printStackTrace()
                    }
                }
            }
            // The body is built on the io thread as well, right after the zip step.
            return@Callable buildReportBody()
        })
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onError(e: Throwable) {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this@ReportActivity, R.string.error, Toast.LENGTH_SHORT).show()
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(body: String) {
                    sendReportEmail(body)
                }
            })
    }

    /**
     * Builds one "Label: value" line per fact, each ending in a newline. If the package lookup
     * fails, only the two version lines are left out.
     */
    private fun buildReportBody(): String {
        val builder = StringBuilder()
        builder.append("Description: ")
            .append(issueDescriptionET.text.toString())
            .append('\n')
        builder.append("SDK: ").append(SDK_INT).append('\n')
        builder.append("Manufacture: ").append(MANUFACTURER).append('\n')
        builder.append("Model: ").append(MODEL).append('\n')
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            builder.append("App version name: ").append(packageInfo.versionName).append('\n')
            builder.append("App version code: ").append(packageInfo.versionCode).append('\n')
        } catch (e: NameNotFoundException) {
            e.printStackTrace()
        }
        val preferences = getDefaultSharedPreferences(this)
        val countryCodePref = preferences.getString(getString(R.string.pref_country), null)
        // An unset preference is null and is written as the text "null".
        builder.append("Country preference: ").append(countryCodePref).append('\n')
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryCode: String
        val simCountry = telephonyManager.simCountryIso
        // The SIM country is used only when it has exactly two letters, so "de" becomes "DE".
        // Otherwise the code starts from "empty" and tries the network country, but not on CDMA
        // phones.
        if (simCountry != null && simCountry.length == 2) {
            countryCode = simCountry.uppercase(Locale.US)
        } else {
            countryCode = "empty"
            // The network country is unreliable on CDMA phones
            if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val networkCountry = telephonyManager.networkCountryIso
                if (networkCountry != null && networkCountry.length == 2) {
                    countryCode = networkCountry.uppercase(Locale.US)
                }
            }
        }
        builder.append("Country code: ").append(countryCode).append('\n')
        val networkOperator = telephonyManager.networkOperator
        // The mcc is the first three characters of the operator code, so "12345" gives "123"; the
        // line is skipped when the code is null or empty.
        if (!TextUtils.isEmpty(networkOperator)) {
            builder.append("mcc: ").append(networkOperator.substring(0, 3)).append('\n')
        }
        val locale = Locale.getDefault()
        // The language name is written in the device's current default locale.
        builder.append("Locale: ").append(locale.displayLanguage).append('\n')
        builder.append("Airplanemode: ").append(isAirplaneModeOn()).append('\n')
        return builder.toString()
    }

    /**
     * Queries which activities handle a mailto ACTION_SENDTO. If none do, a dialog is shown and
     * the activity stays open; otherwise those apps become the chooser targets.
     */
    private fun sendReportEmail(body: String) {
        val packageManager = packageManager
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:reports@mail.example")
        val emailActivityList = packageManager.queryIntentActivities(intent, 0)
        if (emailActivityList == null || emailActivityList.size == 0) {
            val builder = AlertDialog.Builder(this@ReportActivity)
            builder.setMessage(R.string.message_there_are_no_email_application_installed)
            builder.setPositiveButton(R.string.btn_ok, NoEmailDismissListener)
            val dialog = builder.create()
            dialog.show()
        } else {
            launchEmailChooser(emailActivityList, body)
        }
    }

    /**
     * API 17 and later read Settings.Global and older versions read Settings.System; a missing
     * value defaults to 0, and any nonzero value counts as on.
     */
    private fun isAirplaneModeOn(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) Settings.Global.getInt(
            contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0) != 0 else Settings.System.getInt(contentResolver,
            Settings.System.AIRPLANE_MODE_ON,
            0) !=
                0
    }

    private fun launchEmailChooser(emailActivityList: List<ResolveInfo>, body: String) {
        // ACTION_SEND_MULTIPLE lets the screenshots and the log travel together as a list of
        // streams.
        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("reports@mail.example"))
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report Issue")
        emailIntent.putExtra(Intent.EXTRA_TEXT, body)
        val uriList = ArrayList<Uri>()
        // Attachments are ordered with the screenshots first and the log archive last.
        if (screenshots != null && screenshots!!.size > 0) {
            uriList.addAll(screenshots!!)
        }
        if (logUri != null) uriList.add(logUri!!)
        // EXTRA_STREAM is added only when there is at least one URI to attach.
        if (uriList.size > 0) {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        }
        // One explicit intent per mail app; the last one becomes the chooser's main target
        val intentList = ArrayList<Intent>()
        for (resInfo in emailActivityList) {
            // Each clone keeps the shared extras and is pinned to one mail app's package and
            // activity.
            val intent = emailIntent.clone() as Intent
            intent.setPackage(resInfo.activityInfo.packageName)
            intent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name)
            intentList.add(intent)
        }
        // sendReportEmail passes a non-empty list, so removeAt always has an element. With apps A,
        // B and C, C becomes the chooser's main target and A and B are passed as initial intents.
        val chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1),
            getString(R.string.report))
        val extraIntents = intentList.toTypedArray<Parcelable>()
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
        // Lets the chosen mail app read the attached content URIs
        chooserIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        startActivity(chooserIntent)
        // The report screen closes as soon as the chooser starts, whether or not the user picks an
        // app.
        finish()
    }
}
