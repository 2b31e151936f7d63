package com.syrelio.core

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import com.syrelio.R

/**
 * this topic manager serves primarily for handling any topic management
 */
object TopicManager{

    /**
     * check whether the country name valid
     * valid means the corresponding country code is valid, or the name is the N/A country name
     */
    private fun isValidCountry(context: Context,country: String): Boolean {
       // A name is valid if it maps to a known code, or if it is the N/A name, which maps to "N/A"
       // too.
       val countryCode = CountryHelper.getCountryCode(context,country)
        if(!countryCode.equals("N/A", true)){
            return true
        }
        return country.equals(context.getString(R.string.pref_country_na),true)
    }

    private fun switchTopic(context: Context,oldTopic:String, newTopic:String, preferences: SharedPreferences){
        // Unsubscribe and subscribe are started together, and their listeners may complete in
        // either order.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic).addOnCompleteListener(TopicUnsubscribeListener<Void>(preferences,context,oldTopic))
        subscribeToTopic(newTopic,preferences,context)
    }

    private fun subscribeToTopic(topic:String, preferences: SharedPreferences, context: Context){
        // The N/A country name, in any case, is never subscribed, so nothing gets saved for it.
        if(topic.equals(context.getString(R.string.pref_country_na),true)){
            //no topic to subscribe for N/A
            return
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(TopicSubscribeListener<Void>(preferences,context,topic))
    }

    private fun syncTopic(topic: String, preferences: SharedPreferences, context: Context){
        // The topic is the country name itself; the comparison ignores case, so a case-only
        // difference causes no switch.
        val savedTopic = preferences.getString(context.getString(R.string.pref_fcm_topic_country), null)
        when(savedTopic){
            null->subscribeToTopic(topic,preferences,context)
            else->{
                if(!savedTopic.equals(topic, true)) {
                    switchTopic(context,savedTopic, topic, preferences)
                }
            }
        }
    }
    /**
     * make sure the topic valid
     * @param countryName country name
     */
    fun updateCountryTopic(countryName:String, preferences: SharedPreferences, context: Context){
        // Invalid names throw before any topic change starts.
        if(!isValidCountry(context,countryName)){
            throw IllegalArgumentException("wrong country name, name: $countryName")
        }
        isValidCountry(context, countryName)
        syncTopic(countryName,preferences,context)
    }
}
