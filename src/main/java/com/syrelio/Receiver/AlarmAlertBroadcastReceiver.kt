package com.syrelio.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.syrelio.service.AlarmAlertService

/**
 * Receives the alarm clock's broadcast (ScheduleAlarm, snooze) and starts AlarmAlertService with
 * the alarm id under the same "Alarm" extra.
 */
class AlarmAlertBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = Intent(context, AlarmAlertService::class.java)
        serviceIntent.putExtra("Alarm", intent.getIntExtra("Alarm", 0))
        ContextCompat.startForegroundService(context, serviceIntent)
    }
}
