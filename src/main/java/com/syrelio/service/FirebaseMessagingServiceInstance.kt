package com.syrelio.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrelio.worker.RetrieveHolidayWorker

class FirebaseMessagingServiceInstance: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        u.a.a.b.a.c.c("From: " + remoteMessage.from!!)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            u.a.a.b.a.c.c("Message data payload: " + remoteMessage.data)
            // Only a data message whose "command" equals "retrieve new holiday" (ignoring case)
            // enqueues the holiday worker. A missing command compares false. Notification payloads
            // are only logged.
            if (remoteMessage.data["command"].equals("retrieve new holiday", ignoreCase = true)) {
                u.a.a.b.a.c.c("schedule retrieve holiday")
                RetrieveHolidayWorker.enqueue(applicationContext)
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            u.a.a.b.a.c.c("Message Notification Body: " + it.body!!)
        }
    }
}
