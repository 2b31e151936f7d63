/*
 * Shows the light-type chooser. On creation it asks the view model to load ads, wires the LIFX
 * card to a click event, and then observes the view model. The click event opens the LIFX lights
 * screen, the ad request loads into the banner, and the premium flag hides or shows that banner.
 */
package com.syrelio.ui.light

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdView
import com.syrelio.R
import com.syrelio.ViewIds
import com.syrelio.ui.ViewModelActivity
import com.syrelio.ui.lifxlights.LifxLightsActivity

class SelectLightActivity : ViewModelActivity<LightViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        with(model) {
            // loadAds runs before the observers attach; LiveData still hands the latest posted
            // value to an observer once it attaches.
            loadAds()
            findViewById<CardView>(ViewIds.lifx).setOnClickListener {
                onLifxClicked()
            }
        }
    }


    private fun observeViewModel() {
        with(model) {
            lifxEvent.observe(this@SelectLightActivity, Observer { event ->
                if (event.getContentIfNotHandled() != null) {
                    LifxLightsActivity.start(this@SelectLightActivity)
                }
            })
            adRequest.observe(this@SelectLightActivity, Observer { adRequest ->
                findViewById<AdView>(ViewIds.adView).loadAd(adRequest)
            })
            // The banner is hidden for premium users.
            premiumState.observe(this@SelectLightActivity, Observer { premium ->
                findViewById<AdView>(ViewIds.adView).visibility = if (premium) View.GONE else View.VISIBLE
            })
        }
    }

}
