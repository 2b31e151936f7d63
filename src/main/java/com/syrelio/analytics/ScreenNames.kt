/*
 * Holds fixed screen labels as plain strings for analytics screen-view events. Most are lowercase
 * words separated by spaces, while lifxScreen uses an underscore.
 */
package com.syrelio.analytics

object ScreenNames {
    val splashScreen = "splash screen"
    val firstTimeWarningScreen = "first time install warning screen"
    val alarmListScreen = "alarm list screen"
    val addAlarmScreen = "add alarm screen"
    val editAlarmScreen = "edit alarm screen"
    val alarmAlertScreen = "alarm alert screen"
    val lifxScreen = "lifx_screen"
    val enableHolidayScreen = "enable holiday screen"
}
