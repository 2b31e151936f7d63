/*
 * Holds subscriptions in one CompositeDisposable; after dispose(), anything added later is
 * disposed at once.
 */
package com.syrelio.presenter

import io.reactivex.disposables.CompositeDisposable

abstract class DisposablePresenter {
    protected val disposables = CompositeDisposable()

    /**
     * do cleanup
     */
    fun dispose() {
        this.disposables.dispose()
    }
}
