package com.syrelio.ui.addqrcode;

import com.syrelio.data.AppDatabase;

import io.reactivex.disposables.CompositeDisposable;

public final class AddingBarcodeScannerInjector {
    public static void injectDatabase(AddingBarcodeScannerActivity scannerActivity, AppDatabase db) {
        scannerActivity.db = db;
    }

    /**
     * Stores the given CompositeDisposable in disposables; replaces any instance the activity already held.
     */
    public static void injectDisposables(AddingBarcodeScannerActivity scannerActivity,
                                           CompositeDisposable compositeDisposable) {
        scannerActivity.disposables = compositeDisposable;
    }
}
