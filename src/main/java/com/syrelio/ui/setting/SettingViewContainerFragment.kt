/*
 * Hosts the settings layout together with a banner ad, feeding the ad view from SettingViewModel.
 * On view creation it asks the model for an ad request and then observes the model's ad request
 * and visibility values.
 */
package com.syrelio.ui.setting

import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdView
import com.syrelio.R
import com.syrelio.ViewIds
import com.syrelio.ui.ViewModelFragment

class SettingViewContainerFragment : ViewModelFragment<SettingViewModel>() {



    /**
     * Both observers look up the same ad view by ViewIds.adView. Each new AdRequest triggers a
     * fresh load. showAds switches the view between VISIBLE and GONE, and GONE also removes its
     * layout space.
     */
    private fun observeViewModel() {
        model.ads.observe(viewLifecycleOwner) {
            requireView().findViewById<AdView>(ViewIds.adView).loadAd(it)
        }
        model.showAds.observe(viewLifecycleOwner) {
            val adView = requireView().findViewById<AdView>(ViewIds.adView)
            if (it) {
                adView.visibility = View.VISIBLE
            } else {
                adView.visibility = View.GONE
            }
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //update ads
        model.requestAds()
        observeViewModel()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
