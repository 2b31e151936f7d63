/*
 * Discards errors, so a failed saved-lights read in discoverLights does nothing.
 */
package com.syrelio.di.alarm

import io.reactivex.functions.Consumer

object NoOpErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {}

}
