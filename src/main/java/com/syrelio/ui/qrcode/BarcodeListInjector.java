package com.syrelio.ui.qrcode;

import com.syrelio.billing.BillingController;
import com.syrelio.data.AppDatabase;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Each injector method sets one field of the activity; they can run in any order.
 */
public final class BarcodeListInjector {
    public static void injectDisposables(BarcodeListActivity listActivity, CompositeDisposable compositeDisposable) {
        listActivity.disposables = compositeDisposable;
    }

    public static void injectDatabase(BarcodeListActivity listActivity, AppDatabase db) {
        listActivity.db = db;
    }

    public static void injectBilling(BarcodeListActivity listActivity, BillingController billing) {
        listActivity.billing = billing;
    }
}
