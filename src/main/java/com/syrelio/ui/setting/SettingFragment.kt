/*
 * Builds the settings screen from a preference XML and wires each preference key to an action:
 * starting a purchase, opening app screens, asking for overlay permission, sharing an invite text
 * or opening the store listing. The click handlers are attached in initViews. onResume asks the
 * billing controller to query purchases and then rewrites the remove-ads summary from its response
 * code. Both billing and analytic are lateinit, so they must be assigned before initViews or
 * onResume runs, or the first access throws UninitializedPropertyAccessException.
 */
package com.syrelio.ui.setting

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import com.syrelio.R
import com.syrelio.analytics.AnalyticsLogger
import com.syrelio.billing.BillingController
import com.syrelio.ui.XmlPreferenceFragment
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingActivity
import com.syrelio.ui.faq.FAQActivity
import com.syrelio.ui.light.SelectLightActivity
import com.syrelio.ui.lisence.LisencesActivity
import com.syrelio.ui.privacypolicy.PrivacyPolicyActivity
import com.syrelio.ui.report.ReportActivity

class SettingFragment : XmlPreferenceFragment() {
    lateinit var billing : BillingController
    lateinit var analytic  : AnalyticsLogger

    override fun initViews() {
        val appNamePref = findPreference<Preference>("pref_key_app")
        try {
            // Reads this app's own package info to show its version name. If the lookup throws,
            // the stack trace is printed and the summary keeps whatever the XML gave it.
            val info = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            val version = info.versionName
            // The version name is formatted into the R.string.version template.
            appNamePref?.summary = getString(R.string.version, version)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Returning true marks the click as handled, so the preference's default behaviour does
        // not also run.
        findPreference<Preference>("pref_key_remove_ads")?.setOnPreferenceClickListener {

            billing.launchPurchaseFlow(activity as Activity)
            true
        }

        findPreference<Preference>("pref_key_holiday")?.setOnPreferenceClickListener {

            val intent = Intent(activity, ExceptionDaySettingActivity::class.java)
            startActivity(intent)
            true
        }


        findPreference<Preference>("pref_key_lightbulb")?.setOnPreferenceClickListener {

            val intent = Intent(activity, SelectLightActivity::class.java)
            startActivity(intent)
            true
        }

        // From API 29 up, this opens the system screen for this app's "draw over other apps"
        // permission. If no activity can take the intent, a toast is shown instead. On API 28 and
        // below it returns false, so the click is left unhandled and nothing is opened.
        findPreference<Preference>("pref_key_allow_alert")?.setOnPreferenceClickListener {
            // Check SDK if Android version is higher than 9
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                try {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity?.packageName)
                    )
                    // The intent is started through resultLauncher, whose callback is empty, so
                    // nothing is read back when the user returns.
                    resultLauncher.launch(intent)
                } catch (ex: Exception) {
                    Toast.makeText(
                        activity,
                        R.string.general_your_device_dont_have_this_setting,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@setOnPreferenceClickListener true
            }
            false
        }


        findPreference<Preference>("pref_key_report")?.setOnPreferenceClickListener {
            val intent = Intent(context, ReportActivity::class.java)
            startActivity(intent)
            true
        }

        findPreference<Preference>("pref_key_faq")?.setOnPreferenceClickListener {
            analytic.logBarcodeChallengeShown()
            // On API 19 and up, the FAQ opens in an in-app activity. Older devices get the web
            // page in a browser instead. The privacy policy and licences handlers below follow the
            // same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val intent = Intent(context, FAQActivity::class.java)
                startActivity(intent)
            } else {
                //open browser
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/product/syrelio/faq.htm"))
                startActivity(browserIntent)
            }
            true
        }

        findPreference<Preference>("pref_key_privacy_policy")?.setOnPreferenceClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val intent = Intent(context, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            } else {
                //open browser
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/product/syrelio/privacy-policy.html"))
                startActivity(browserIntent)
            }
            true
        }

        findPreference<Preference>("pref_key_licences")?.setOnPreferenceClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val intent = Intent(context, LisencesActivity::class.java)
                startActivity(intent)
            } else {
                //open browser
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/product/syrelio/lisence.htm"))
                startActivity(browserIntent)
            }
            true
        }

        findPreference<Preference>("pref_key_share")?.setOnPreferenceClickListener {
            // Sends a plain-text invitation built by inserting the invitation deep link into the
            // share message string. If no app can receive ACTION_SEND, the
            // ActivityNotFoundException is caught and a toast is shown.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"

            intent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_message, getString(R.string.invitation_deep_link))
            )

            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, getString(R.string.message_no_app_for_invite), Toast.LENGTH_SHORT).show()
            }
            true
        }

        findPreference<Preference>("pref_key_rate")?.setOnPreferenceClickListener {
            val rateIntent = Intent(Intent.ACTION_VIEW)
            // Opens the store listing page for this package by its package name.
            rateIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().packageName)
            startActivity(rateIntent)
            true
        }

    }

    /**
     * Runs on every return to the screen, so the summary picks up purchase changes made elsewhere.
     * The summary shows whatever responseCode holds at the moment it is read here.
     */
    override fun onResume() {
        super.onResume()
        billing.queryPurchases()
        val removeAdsPref = findPreference<Preference>("pref_key_remove_ads")
        // 1: subscribed, 2: not subscribed, anything else: error
        when( billing.responseCode) {
            1 -> removeAdsPref?.summary =
                getString(R.string.remove_ads_subscribed);
            2 -> removeAdsPref?.summary =
                getString(R.string.remove_ads_unsubscribed);
            else-> removeAdsPref?.summary = getString(R.string.error);
        }
    }


    override fun getPreferencesResId(): Int {
        return R.xml.preferences
    }

    /**
     * Registered in a property initializer, so it exists during construction. The Activity Result
     * API requires this to happen before the fragment reaches CREATED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }
}
