/*
 * Wraps one shared Espresso counting idling resource: acquire increments it, and release
 * decrements only while it is busy, so a release at zero is ignored.
 */
package com.syrelio.core

import androidx.test.espresso.idling.CountingIdlingResource

object IdlingResourceHolder{
    private  val idlingResource = CountingIdlingResource("idling resource")

    fun release(){
        if(!idlingResource.isIdleNow) {
            idlingResource.decrement()
        }
    }

    fun acquire(){
        idlingResource.increment()
    }

}
