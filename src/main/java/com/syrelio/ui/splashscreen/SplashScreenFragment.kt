/*
 * Shows the splash layout, logs a screen view and then hands control to the view model, which
 * decides the next destination. Observers are registered against the view lifecycle before
 * loadHolidays is called. Two boolean events each lead to one navigation action, and the country
 * event is only passed on to analytics.
 */
package com.syrelio.ui.splashscreen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.syrelio.R
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.analytics.ScreenNames
import com.syrelio.ui.ViewModelFragment
import javax.inject.Inject

class SplashScreenFragment : ViewModelFragment<SplashScreenViewModel>() {
    override fun getLayoutId() = R.layout.fragment_splashscreen

    @Inject
    lateinit var analytic: AnalyticsLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on every view creation, so recreating the view logs the screen again.
        analytic.logScreenView(ScreenNames.splashScreen)
        observeViewModel()
        model.loadHolidays()
    }

    private fun observeViewModel() {
        // Each navigation event is consumed on its first delivery, so a re-attached observer does
        // not navigate again.
        model.permissionEvent.observe(viewLifecycleOwner,
                Observer {
                    // Comparing with true means a null or false content leads to no navigation.
                    if (it.getContentIfNotHandled() == true) {
                        findNavController().navigate(R.id.action_splashScreenFragment_to_firstTimeInstallPermissionFragment)
                    }
                }
        )
        model.alarmListEvent.observe(viewLifecycleOwner,
                Observer {
                    if (it.getContentIfNotHandled() == true) {
                        findNavController().navigate(R.id.action_splashScreenFragment_to_alarmListFragment)
                    }
                }
        )

        model.countryEvent.observe(viewLifecycleOwner,
                Observer {
                    // The country string is logged once per event, and only when the content is
                    // non-null.
                    it.getContentIfNotHandled()?.let { country ->
                        analytic.logCountry(country)
                    }
                }
        )
    }
}
