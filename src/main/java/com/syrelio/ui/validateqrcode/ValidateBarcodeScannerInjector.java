/*
 * Two static setters each write one field of the scanner activity and replace any earlier value;
 * they share no state, so either may run first.
 */
package com.syrelio.ui.validateqrcode;

import com.syrelio.data.AppDatabase;

import io.reactivex.disposables.CompositeDisposable;

public final class ValidateBarcodeScannerInjector {
    public static void injectDatabase(ValidateBarcodeScannerActivity scannerActivity, AppDatabase db) {
        scannerActivity.db = db;
    }

    public static void injectDisposables(ValidateBarcodeScannerActivity scannerActivity,
                                         CompositeDisposable compositeDisposable) {
        scannerActivity.disposables = compositeDisposable;
    }
}
