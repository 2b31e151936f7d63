/*
 * Declares an injector for AlarmAlertActivity, created per activity instance by the nested Builder
 * factory.
 */
package com.syrelio.di.module;

import com.syrelio.ui.alarmalert.AlarmAlertActivity;

import dagger.android.AndroidInjector;

public interface AlarmAlertActivitySubcomponent extends AndroidInjector<AlarmAlertActivity> {

    interface Builder extends AndroidInjector.Factory<AlarmAlertActivity> {
    }

}
