/*
 * Declares an injector for BarcodeListActivity; the nested Builder creates one per activity
 * instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.qrcode.BarcodeListActivity;

import dagger.android.AndroidInjector;

public interface BarcodeListActivitySubcomponent extends AndroidInjector<BarcodeListActivity> {
    interface Builder extends AndroidInjector.Factory<BarcodeListActivity> {
    }
}
