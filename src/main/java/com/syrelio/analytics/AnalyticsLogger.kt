/*
 * Turns app actions into Firebase Analytics events: each public method fills a Bundle with named
 * parameters and hands it, under a fixed event name, to the FirebaseAnalytics instance given to
 * the constructor. Adding and editing an alarm share one private helper, so both events carry the
 * same alarm fields. The class keeps no state of its own, so its methods can be called in any
 * order.
 */
package com.syrelio.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrelio.model.Alarm
import java.util.Date

class AnalyticsLogger(private val firebase: FirebaseAnalytics) {

    fun logAddAlarm(alarm: Alarm) {
        logAlarmEvent("add_alarm", alarm)
    }

    fun logEditAlarm(alarm: Alarm) {
        logAlarmEvent("edit_alarm", alarm)
    }

    /**
     * Flattens the alarm into one Bundle. The sound and turnOfMethod types are sent as their
     * numeric code. Each weekday gets its own boolean, so an alarm that repeats on Monday and
     * Friday sends repeat_monday and repeat_friday as true and the other five as false.
     */
    private fun logAlarmEvent(eventName: String, alarm: Alarm) {
        val bundle = Bundle().apply {
            putInt("alarm_id", alarm.id)
            putLong("alarm_time", alarm.alarmTime)
            putBoolean("vibration", alarm.vibration)
            putInt("sound_type", alarm.sound.soundType.code)
            putInt("turn_of_method_type", alarm.turnOfMethod.turnOfMethodType.code)
            putBoolean("is_repeat_on", alarm.repeat.isRepeating)
            putBoolean("repeat_monday", alarm.repeat.monday)
            putBoolean("repeat_tuesday", alarm.repeat.tuesday)
            putBoolean("repeat_wednesday", alarm.repeat.wednesday)
            putBoolean("repeat_thursday", alarm.repeat.thursday)
            putBoolean("repeat_friday", alarm.repeat.friday)
            putBoolean("repeat_saturday", alarm.repeat.saturday)
            putBoolean("repeat_sunday", alarm.repeat.sunday)
            putBoolean("enable_holiday_mode", alarm.isEnableExceptionDay)
            putBoolean("alarm_is_active", alarm.active)
            putBoolean("turn_on_light", alarm.turnLightOn)
        }
        firebase.logEvent(eventName, bundle)
    }


    fun logCountry(countryCode: String) {
        val bundle = Bundle().apply {
            putString("country_code", countryCode)
        }
        firebase.logEvent("country", bundle)
    }

    /**
     * A null start or end date leaves its key out of the Bundle, so the event carries only the
     * dates that exist. Dates that are present are sent as epoch milliseconds from Date.time.
     */
    fun logAddHoliday(description: String, startDate: Date?, endDate: Date?) {
        val bundle = Bundle().apply {
            startDate?.let {
                putLong("holiday_start_date", it.time)
            }
            endDate?.let {
                putLong("holiday_end_date", it.time)
            }
            putString("holiday_description", description)
        }
        firebase.logEvent("add_holiday", bundle)
    }

    /**
     * Sends no parameters; only the event name records that the action happened.
     */
    fun logShakeForSnooze() {
        firebase.logEvent("shake_for_snooze", Bundle())
    }


    /**
     * Logs the same event name as logBarcodeChallenge, with an empty Bundle, so the two calls
     * cannot be told apart in the recorded events.
     */
    fun logBarcodeChallengeShown() {
        firebase.logEvent("alert_barcode_challenge_event", Bundle())
    }

    fun logAlarmAlertEvent(isAdsShowing: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("is_ads_showing", isAdsShowing)
        }
        firebase.logEvent("alarm_alert_event", bundle)
    }

    fun logHolidayModeEnabled(isEnabled: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("is_holiday_mode_enable", isEnabled)
        }
        firebase.logEvent("enable_holiday_mode_event", bundle)
    }

    fun logLifxLightEnabled(isEnabled: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("is_lifx_light_enable", isEnabled)
        }
        firebase.logEvent("enable_lifx_light_event", bundle)
    }

    fun logLogRequest(isAllowed: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("log_request_is_allow", isAllowed)
        }
        firebase.logEvent("log_request", bundle)
    }


    /**
     * The screen name is sent exactly as given; ScreenNames holds the labels defined alongside
     * this class.
     */
    fun logScreenView(screenName: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screenName)
        }
        firebase.logEvent("screen_view", bundle)
    }

    fun logBarcodeChallenge() {
        firebase.logEvent("alert_barcode_challenge_event", Bundle())
    }
}
