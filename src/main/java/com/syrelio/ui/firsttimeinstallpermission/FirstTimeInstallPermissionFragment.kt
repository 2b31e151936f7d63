/*
 * Both buttons end in answer, which logs the choice, raises a counter in the default shared
 * preferences and navigates to the alarm list. The allow button first asks for the storage
 * permission through rxPermissions and answers with the grant result, while "not now" answers
 * false without asking. The request subscription is kept in the fragment's disposables until
 * onDestroy disposes them.
 */
package com.syrelio.ui.firsttimeinstallpermission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import com.syrelio.R
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.analytics.ScreenNames
import com.syrelio.databinding.FirstTimeInstallPermissionRequestBinding
import com.syrelio.ui.PermissionFragment
import javax.inject.Inject

/**
 * Asks once, on first start, for the storage permission the log file needs, then goes on to the
 * alarm list. The splash screen shows it while the "logging request" count is below 1.
 */
class FirstTimeInstallPermissionFragment : PermissionFragment<FirstTimeInstallPermissionViewModel>() {

    @Inject
    lateinit var analytic: AnalyticsLogger

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = FirstTimeInstallPermissionRequestBinding.inflate(inflater, container, false)
        binding.allowButton.setOnClickListener {
            // The subscription goes into the disposables so that onDestroy can dispose it if the
            // fragment ends before the user answers.
            getDisposables().add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted -> answer(granted) })
        }
        binding.notNowButton.setOnClickListener { answer(false) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytic.logScreenView(ScreenNames.firstTimeWarningScreen)
    }

    private fun answer(allowed: Boolean) {
        analytic.logLogRequest(allowed)
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The count is read, incremented and written back, so it rises by one for each answer,
        // whatever the choice: an absent key becomes 1, and a second answer makes it 2.
        preferences.edit().putInt(LOG_REQUEST_KEY, preferences.getInt(LOG_REQUEST_KEY, 0) + 1).apply()
        findNavController().navigate(R.id.action_firstTimeInstallPermissionFragment_to_alarmListFragment)
    }

    override fun onDestroy() {
        getDisposables().dispose()
        super.onDestroy()
    }

    companion object {
        private const val LOG_REQUEST_KEY = "logging request"
    }
}
