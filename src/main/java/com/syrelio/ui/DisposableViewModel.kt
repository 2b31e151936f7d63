/*
 * Base ViewModel that collects Rx subscriptions through addDisposable and disposes all of them
 * when the ViewModel is cleared, which stops work tied to a finished screen.
 */
package com.syrelio.ui

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
