/*
 * Sets the activity's disposables field, replacing whatever CompositeDisposable it held before.
 */
package com.syrelio.ui.report;

import io.reactivex.disposables.CompositeDisposable;

public final class ReportInjector {
    public static void injectDisposables(ReportActivity reportActivity, CompositeDisposable compositeDisposable) {
        reportActivity.disposables = compositeDisposable;
    }
}
