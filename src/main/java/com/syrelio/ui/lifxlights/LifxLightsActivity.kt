/*
 * onCreate wires the screen to the view model. The adapter's switch callback logs the choice and
 * passes it to setLightPower. The sign-in button opens the authorize URL in a browser through
 * ACTION_VIEW. Four LiveData observers update the list, the sign-in button, the ad content and the
 * ad visibility. loadAd and loadLights are called last, after every observer is registered.
 */
package com.syrelio.ui.lifxlights

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.syrelio.R
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.analytics.ScreenNames
import com.syrelio.ui.ViewModelActivity
import javax.inject.Inject

/**
 * LIFX lights: a switch per light saves or removes it for the alarm. When the session is missing
 * or expired, a button opens the LIFX sign-in page in the browser; the redirect comes back through
 * AuthDeepLinkActivity.
 */
class LifxLightsActivity : ViewModelActivity<LifxLightsViewModel>() {

    @Inject
    lateinit var analytic: AnalyticsLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lifx_lights)
        analytic.logScreenView(ScreenNames.lifxScreen)

        val emptyView = findViewById<View>(R.id.empty_list_message)
        val signIn = findViewById<Button>(R.id.sign_in)
        val adView = findViewById<AdView>(R.id.adView)
        val adapter = LifxLightsAdapter { light, power ->
            analytic.logLifxLightEnabled(power)
            model.setLightPower(light, power)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.lights_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        signIn.setOnClickListener {
            // authorizeUrl is called on each click, so each tap builds its own URL instead of
            // reusing an earlier one.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.authorizeUrl())))
        }

        // A delivered light list hides the sign-in button, and the empty message shows only when
        // the list of lights, the pair's first item, has no entries.
        model.lights.observe(this, Observer { pair ->
            signIn.visibility = View.GONE
            adapter.setLights(pair.first, pair.second)
            emptyView.visibility = if (pair.first.isEmpty()) View.VISIBLE else View.GONE
        })
        // The button is shown only when getContentIfNotHandled returns non-null content, and it is
        // hidden again when a light list arrives.
        model.signInRequired.observe(this, Observer { event ->
            if (event.getContentIfNotHandled() != null) {
                signIn.visibility = View.VISIBLE
            }
        })
        model.adRequest.observe(this, Observer { adRequest -> adView.loadAd(adRequest) })
        model.showAd.observe(this, Observer { show ->
            adView.visibility = if (show) View.VISIBLE else View.GONE
        })

        model.loadAd()
        model.loadLights()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LifxLightsActivity::class.java))
        }
    }
}
