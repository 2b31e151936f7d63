/*
 * Sets up notifications on Android O and later. It first deletes two legacy alarm channel ids,
 * then creates a "general" group and a high-importance "general" channel placed in that group,
 * both titled with the localized general string. If the system returns no NotificationManager,
 * nothing is created or deleted.
 */
package com.syrelio.core

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.syrelio.R

object NotificationChannels{
    @TargetApi(Build.VERSION_CODES.O)
    private fun deleteOldChannels(manager:NotificationManager){
        manager.deleteNotificationChannel("alarm_channel_01")
        manager.deleteNotificationChannel("alarm_channel_02")
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun createChannels(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.let {
            deleteOldChannels(it)
            val generalGroup = NotificationChannelGroup("general", context.getString(R.string.general))
            it.createNotificationChannelGroup(generalGroup)
            val channel = NotificationChannel("general",context.getString(R.string.general),NotificationManager.IMPORTANCE_HIGH)
            channel.group = "general"
            it.createNotificationChannel(channel)
        }
    }
}
