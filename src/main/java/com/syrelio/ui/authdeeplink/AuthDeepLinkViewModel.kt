package com.syrelio.ui.authdeeplink

import android.net.Uri
import androidx.lifecycle.u_2
import app.schedule.Schedulers
import com.syrelio.di.alarm.AuthRedirectHandler
import com.syrelio.ui.ConsumableEvent
import com.syrelio.ui.DisposableViewModel
import java.net.URI
import n.a.a0.d

class AuthDeepLinkViewModel(proccessAuthDeepLinkUseCase: AuthRedirectHandler, schedulers: Schedulers) : DisposableViewModel() {

    private val authResult = u_2<ConsumableEvent<Boolean>>()
    private val useCase: AuthRedirectHandler = proccessAuthDeepLinkUseCase
    private val schedulers: Schedulers = schedulers

    fun getAuthResult(): u_2<ConsumableEvent<Boolean>> {
        return authResult
    }


    private fun handleDeepLink(deepLink: String) {
        // Only "lifx" publishes a result; any other value publishes nothing, so the activity stays
        // open.
        when (deepLink) {
            "lifx" -> authResult.o(ConsumableEvent(true))
        }
    }


    fun processUri(uri: Uri) {
        // The Android Uri goes through its string form to reach the java.net.URI the handler
        // takes.
        addDisposable(useCase.handleRedirect(URI.create(uri.toString()))
                .m(schedulers.ioScheduler())
                .q(d<String> { deeplink -> handleDeepLink(deeplink) }, d<Throwable> { }))
    }

}
