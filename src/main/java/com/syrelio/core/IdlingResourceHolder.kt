package com.syrelio.core

/**
 * Single process-wide instance shared by every caller of acquire and release.
 */
object IdlingResourceHolder{
    private  val idlingResource = k.t.a.b.a("idling resource")

    fun release(){
        if(!idlingResource.c()) {
            idlingResource.a()
        }
    }

    fun acquire(){
        idlingResource.b()
    }

}
