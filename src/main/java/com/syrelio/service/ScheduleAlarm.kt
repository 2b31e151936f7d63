/*
 * Runs on the IntentService worker thread and first goes to the foreground with a scheduling
 * notification. It then asks NextAlarmFinder for the next alarm. When one is found, it registers
 * an alarm-clock entry that broadcasts to AlarmAlertBroadcastReceiver with the alarm id under
 * "Alarm", the key AlarmAlertService reads. When none is found, it cancels that broadcast. Both
 * branches build the broadcast PendingIntent with request code 1 and the same component, so they
 * refer to the same pending intent.
 */
package com.syrelio.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder

import app.logging.Logger
import com.syrelio.R
import com.syrelio.Receiver.AlarmAlertBroadcastReceiver
import com.syrelio.core.NextAlarmFinder
import com.syrelio.data.AppDatabase
import com.syrelio.di2.AlarmRepository
import com.syrelio.di2.HolidayRepository
import com.syrelio.model.Alarm
import com.syrelio.ui.MainActivity

import dagger.android.DaggerIntentService

import javax.inject.Inject

class ScheduleAlarm : DaggerIntentService("Schedule alarm") {

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var alarmRepository: AlarmRepository

    @Inject
    lateinit var holidayRepository: HolidayRepository

    override fun onHandleIntent(intent: Intent?) {

        // Notification id 2 with the scheduling text; the notification goes away when the service
        // finishes and stops.
        startForeground(2,
            createSchedulingNotification(getString(R.string.scheduling_alarm)))

        Logger.debug("scheduling")

        NextAlarmFinder.findNextAlarm(this.alarmRepository, this.holidayRepository, object : NextAlarmFinder.AlarmCallback{
            override fun onAlarmFound(alarm: Alarm) {
                val alarmAlertIntent = Intent(applicationContext, AlarmAlertBroadcastReceiver::class.java)
                alarmAlertIntent.putExtra("Alarm", alarm.id)
                // FLAG_UPDATE_CURRENT replaces the extra in an existing matching pending intent,
                // so the newest alarm id is delivered. Setting an alarm with an equal
                // PendingIntent replaces the earlier one, so at most one alert is pending.
                val alertPendingIntent = PendingIntent.getBroadcast(applicationContext, 1, alarmAlertIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val args = Bundle()
                args.putParcelable("alarm", com.syrelio.alarm.Alarm.CREATOR.fromEntity(alarm, this@ScheduleAlarm))
                args.putBoolean("is edit form", true)
                // This is the alarm clock's show intent: tapping the system's alarm-clock info
                // opens the alarm fragment in edit mode with the parcelled alarm.
                val mainPendingIntent = NavDeepLinkBuilder(this@ScheduleAlarm)
                    .setComponentName(MainActivity::class.java)
                    .setGraph(R.xml.main)
                    .setDestination(R.id.alarmFragment)
                    .setArguments(args)
                    .createTaskStackBuilder()
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
                val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                if (alarmManager != null) {
                    // The alert broadcast fires at alarm.alarmTime. If no AlarmManager is
                    // available, nothing is scheduled.
                    AlarmManagerCompat.setAlarmClock(alarmManager, alarm.alarmTime, mainPendingIntent, alertPendingIntent)
                }
                Logger.debug(String.format("next schedule alarm is %s", alarm))
            }

            override fun onNoAlarm() {
                Logger.debug("No active alarm")
                val alarmAlertIntent = Intent(applicationContext, AlarmAlertBroadcastReceiver::class.java)
                // PendingIntent matching ignores extras, so this intent without the alarm id still
                // matches the one set in onAlarmFound, and cancel removes the scheduled alert.
                val alertPendingIntent = PendingIntent.getBroadcast(applicationContext, 1, alarmAlertIntent, PendingIntent.FLAG_IMMUTABLE)
                val am = applicationContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                am?.cancel(alertPendingIntent)
            }

        })
    }

    /**
     * On O and later it creates the high-importance channel on each call; recreating an existing
     * channel leaves its importance unchanged.
     */
    private fun createSchedulingNotification(message: String): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "alarm_channel_02", getString(
                        R.string.app_name
                    ), NotificationManager.IMPORTANCE_HIGH
                )
            )

            NotificationCompat.Builder(this, "alarm_channel_02")
        } else {
            NotificationCompat.Builder(this)
        }

        builder
            .setOngoing(true)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_alarm_black_24dp)
            .setTicker(message)

        return builder.build()
    }
}
