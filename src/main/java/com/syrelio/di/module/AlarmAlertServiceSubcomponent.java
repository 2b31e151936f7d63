/*
 * Declares an injector for AlarmAlertService; the nested Builder creates one per service instance.
 */
package com.syrelio.di.module;

import com.syrelio.service.AlarmAlertService;

import dagger.android.AndroidInjector;

public interface AlarmAlertServiceSubcomponent extends AndroidInjector<AlarmAlertService> {

    interface Builder extends AndroidInjector.Factory<AlarmAlertService> {
    }
}
