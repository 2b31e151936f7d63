/*
 * Completion callback for leaving a messaging topic. On success it removes the
 * pref_fcm_topic_country key, the same key TopicSubscribeListener writes, so TopicManager next
 * treats the country as unsubscribed. On failure it only logs and the stored topic stays.
 */
package com.syrelio.core

import android.content.Context
import android.content.SharedPreferences
import app.logging.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.syrelio.R

class TopicUnsubscribeListener<TResult>(private val preferences: SharedPreferences,
                                        private val context: Context,
                                        private val topic: String) :
        OnCompleteListener<Void>{

    override fun onComplete(task: Task<Void>) {
        when(task.isSuccessful){
            true->{
                preferences.edit().remove(context.getString(R.string.pref_fcm_topic_country)).apply()
                Logger.debug("succcessful unsubscribe to topic : $topic")
            }
            false->Logger.debug("failed unsubscribe to topic : $topic")
        }
    }
}
