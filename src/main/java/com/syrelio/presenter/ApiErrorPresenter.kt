/*
 * Base presenter that routes API errors to three subclass callbacks. A 401 ApiException starts a
 * token refresh: success calls onSessionRestored, and a refresh failing with 400 "invalid_grant"
 * calls onSessionExpired. Any other refresh failure, or any error that is not a 401, goes to
 * onUnhandledError. Callbacks after a refresh are delivered on the IO scheduler. The refresh is
 * held in the inherited disposables, so dispose() cancels it.
 */
package com.syrelio.presenter

import app.schedule.Schedulers
import com.syrelio.di2.LifxRepository
import com.syrelio.exception.ApiException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class ApiErrorPresenter(private val lifxRepository:LifxRepository, private val schedulers:Schedulers):DisposablePresenter(){

    protected fun handleError(throwable: Throwable) {
        if (throwable is ApiException && throwable.code == 401) {
            disposables.add(lifxRepository.refreshToken().observeOn(schedulers.ioScheduler()).subscribe(Action {
                this.onSessionRestored()
            }, Consumer<Throwable> { error ->
                if (error is ApiException && error.code == 400 && error.error == "invalid_grant") {
                    // Only a 400 "invalid_grant" from the refresh reports an expired session; any
                    // other refresh error goes to onUnhandledError.
                    onSessionExpired()
                } else {
                    onUnhandledError(error)
                }
            }))
        } else {
            onUnhandledError(throwable)
        }
    }

    protected abstract fun onSessionRestored()

    protected abstract fun onSessionExpired()

    protected abstract fun onUnhandledError(throwable: Throwable)
}
