/*
 * Lets the user pick a saved content code and returns it to the caller as the activity result. On
 * create it builds the list, streams all codes from the database into the adapter, asks for camera
 * permission before opening the scanner and loads a banner ad. onStart then shows that banner only
 * for billing response code 2.
 */
package com.syrelio.ui.qrcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.logging.Logger
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrelio.AlarmApp
import com.syrelio.R
import com.syrelio.ViewIds
import com.syrelio.billing.BillingController
import com.syrelio.data.AppDatabase
import com.syrelio.data.ContentCode
import com.syrelio.ui.addqrcode.AddingBarcodeScannerActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

class BarcodeListActivity : DaggerAppCompatActivity() {

    /**
     * Must be set before onCreate, since subscribeCodes and the fab click add to it.
     */
    lateinit var disposables: CompositeDisposable

    lateinit var db: AppDatabase

    lateinit var billing: BillingController

    private val pageSubject = PublishProcessor.create<Int>()
    private lateinit var adapter: BarcodeAdapter
    private lateinit var rxPermissions: RxPermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_barcodelist)

        rxPermissions = RxPermissions(this)

        val codeRecyclerView = findViewById<RecyclerView>(R.id.code_recycler_view)
        codeRecyclerView.setHasFixedSize(true)
        codeRecyclerView.layoutManager = LinearLayoutManager(this)

        val emptyView = findViewById<View>(R.id.empty_list_message)

        // Falls back to -1 when the intent has no extras or no id.
        val selectedCodeId = intent.extras?.getInt(ContentCode.codeIdKey,-1) ?: -1

        adapter = BarcodeAdapter(object : BarcodeAdapter.CodeActionHandler {
            override fun onCodeLongClick(code: ContentCode) {
                val builder = AlertDialog.Builder(this@BarcodeListActivity)
                builder.setItems(
                    R.array.code_item_option
                ) { _, which ->
                    if (which == 1){
                        deleteCode(code)
                    }
                }
                val dialog = builder.create()
                dialog.show()
            }

            override fun onCodeClicked(code: ContentCode) {
                // The chosen code goes back under ContentCode.codeKey before the screen closes.
                val returnIntent = Intent()
                returnIntent.putExtra(ContentCode.codeKey,code)
                setResult(Activity.RESULT_OK,returnIntent)
                finish()
            }

        } ,emptyView,selectedCodeId)

        codeRecyclerView.adapter = adapter
        codeRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        subscribeCodes()

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // Kept in disposables so it ends with the activity; granted opens the scanner, refused
            // shows a toast.
            disposables.add(rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe({granted->
                    if (granted){
                        // Start add barcode activity
                        val intent = Intent(this, AddingBarcodeScannerActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(this, R.string.camera_permission_denied,
                            Toast.LENGTH_LONG).show()
                    }
                }))
        }

        // load the ads
        var adResult = AdRequest.Builder()
        if ((application as AlarmApp).isDebugBuild){
            val testDeviceIds = listOf("563F66D19055CD52310881C321F75558", "9C29FC864506973197C7899B4279E18E")
            val configuration = RequestConfiguration.Builder().run {
                setTestDeviceIds(testDeviceIds)
                build()
            }
            MobileAds.setRequestConfiguration(configuration)
        }

        val adRequest = adResult.build()
        findViewById<AdView>(ViewIds.adView).loadAd(adRequest)
    }

    private fun queryCodes(page: Int): Flowable<List<ContentCode>> {
        return db.alarmDao.allCodes
    }

    private fun updateAdVisibility(){
        // Response code 2 is the only value that shows the banner; any other value hides it.
        if (billing.responseCode == 2) {
            findViewById<AdView>(ViewIds.adView).visibility = View.VISIBLE
        } else {
            findViewById<AdView>(ViewIds.adView).visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so visibility follows the billing state each time the screen
        // returns.
        updateAdVisibility()
    }

    private fun subscribeCodes() {
        // concatMap subscribes to each page's query only after the previous one completes, with
        // buffering holding page numbers sent meanwhile; results switch to the main thread because
        // setCodes touches views.
        disposables.add(pageSubject.onBackpressureBuffer()
            .concatMap{ page -> queryCodes(page) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                codes -> adapter.setCodes(codes)
        })

        // Pushed after subscribing, since a PublishProcessor does not replay values to later
        // subscribers.
        pageSubject.onNext(1)
    }

    fun deleteCode(code: ContentCode) {
        // The delete runs on the io scheduler so the database is not touched on the main thread.
        Completable.fromAction {
            Logger.debug("process delete alarm")
            db.alarmDao.deleteCode(code)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    override fun onDestroy() {
        // Clearing first stops the code stream and permission requests from calling into a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

}
