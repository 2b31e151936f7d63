/*
 * Declares an injector for AddingBarcodeScannerActivity, with a nested Builder that creates one
 * for each activity instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.addqrcode.AddingBarcodeScannerActivity;

import dagger.android.AndroidInjector;

public interface AddingBarcodeScannerActivitySubcomponent extends AndroidInjector<AddingBarcodeScannerActivity> {
    interface Builder extends AndroidInjector.Factory<AddingBarcodeScannerActivity> {
    }
}
