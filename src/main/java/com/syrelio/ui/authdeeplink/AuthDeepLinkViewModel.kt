/*
 * Turns an auth redirect URI into a one-shot Boolean result. processUri converts the Android Uri
 * to java.net.URI, hands it to AuthRedirectHandler, and maps the emitted string through
 * handleDeepLink; an error from the handler posts false. The subscription is registered through
 * addDisposable, and results use postValue because they are delivered on the io scheduler.
 */
package com.syrelio.ui.authdeeplink

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.schedule.Schedulers
import com.syrelio.di.alarm.AuthRedirectHandler
import com.syrelio.ui.ConsumableEvent
import com.syrelio.ui.DisposableViewModel
import java.net.URI
import io.reactivex.functions.Consumer

class AuthDeepLinkViewModel(proccessAuthDeepLinkUseCase: AuthRedirectHandler, schedulers: Schedulers) : DisposableViewModel() {

    private val authResult = MutableLiveData<ConsumableEvent<Boolean>>()
    private val useCase: AuthRedirectHandler = proccessAuthDeepLinkUseCase
    private val schedulers: Schedulers = schedulers

    fun getAuthResult(): MutableLiveData<ConsumableEvent<Boolean>> {
        return authResult
    }


    private fun handleDeepLink(deepLink: String) {
        // Only "lifx" produces a result; any other string posts nothing, so the screen stays open.
        when (deepLink) {
            "lifx" -> authResult.postValue(ConsumableEvent(true))
        }
    }


    fun processUri(uri: Uri) {
        // URI.create throws IllegalArgumentException for a string that is not a valid URI, before
        // any subscription exists.
        addDisposable(useCase.handleRedirect(URI.create(uri.toString()))
                .observeOn(schedulers.ioScheduler())
                .subscribe(Consumer<String> { deeplink -> handleDeepLink(deeplink) }, Consumer<Throwable> { authResult.postValue(ConsumableEvent(false)) }))
    }

}
