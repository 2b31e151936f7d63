/*
 * Handles push messages: a data payload whose "command" equals "retrieve new holiday", in any
 * letter case, enqueues the holiday worker; notification payloads are only logged.
 */
package com.syrelio.service

import app.logging.Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrelio.worker.RetrieveHolidayWorker

class FirebaseMessagingServiceInstance: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.debug("From: " + remoteMessage.from!!)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.debug("Message data payload: " + remoteMessage.data)
            // With no "command" key the receiver is null, and equals returns false, so the message
            // is ignored.
            if (remoteMessage.data["command"].equals("retrieve new holiday", ignoreCase = true)) {
                Logger.debug("schedule retrieve holiday")
                RetrieveHolidayWorker.enqueue(applicationContext)
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Logger.debug("Message Notification Body: " + it.body)
        }
    }
}
