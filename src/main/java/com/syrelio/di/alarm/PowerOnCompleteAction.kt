/*
 * Does nothing when saveLight completes in setLightPower; errors go to handleError.
 */
package com.syrelio.di.alarm

import io.reactivex.functions.Action

object PowerOnCompleteAction : Action {

    override fun run() {}

}
