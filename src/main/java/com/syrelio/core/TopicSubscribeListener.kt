/*
 * Completion callback for a messaging-topic subscription. On success it saves the topic under the
 * pref_fcm_topic_country key, which TopicManager reads to decide whether to subscribe or switch.
 * On failure it only logs, leaving the stored topic untouched.
 */
package com.syrelio.core

import android.content.Context
import android.content.SharedPreferences
import app.logging.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.syrelio.R

class TopicSubscribeListener<TResult>(private val preferences:SharedPreferences,
                                      private val context:Context,
                                      private val topic:String):
    OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        when(task.isSuccessful){
            true->{
                preferences.edit().putString(context.getString(R.string.pref_fcm_topic_country),topic).apply()
                Logger.debug("succcessful subscribe to topic : $topic")
            }
            false->Logger.debug("failed subscribe to topic : $topic")
        }
    }
}
