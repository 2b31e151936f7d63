package com.syrelio.ui.addqrcode;

import com.syrelio.data.AppDatabase;

import n.a.z.b;

public final class AddingBarcodeScannerInjector {
    public static void injectDatabase(AddingBarcodeScannerActivity scannerActivity, AppDatabase db) {
        scannerActivity.database = db;
    }

    /**
     * Stores the given b in disposables; replaces any instance the activity already held.
     */
    public static void injectBarcodeHelper(AddingBarcodeScannerActivity scannerActivity,
                                           b compositeDisposable) {
        scannerActivity.disposables = compositeDisposable;
    }
}
