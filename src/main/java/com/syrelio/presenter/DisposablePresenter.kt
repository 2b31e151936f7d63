package com.syrelio.presenter

/**
 * Base for presenters; subclasses keep their work in the shared disposables field.
 */
abstract class DisposablePresenter {
    protected val disposables = n.a.z.b()

    /**
     * do cleanup
     */
    fun dispose() {
        this.disposables.d()
    }
}
