/*
 * Declares an injector for ValidateBarcodeScannerActivity; the nested Builder is the factory that
 * creates one for each activity instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.validateqrcode.ValidateBarcodeScannerActivity;

import dagger.android.AndroidInjector;

public interface ValidateBarcodeScannerActivitySubcomponent extends AndroidInjector<ValidateBarcodeScannerActivity> {

    interface Builder extends
            AndroidInjector.Factory<ValidateBarcodeScannerActivity> {
    }
}
