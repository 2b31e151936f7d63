/*
 * Declares an injector for ExceptionDaySettingActivity; the nested Builder is the factory that
 * creates one per activity instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingActivity;

import dagger.android.AndroidInjector;

public interface ExceptionDaySettingActivitySubcomponent extends AndroidInjector<ExceptionDaySettingActivity> {

    interface Builder extends AndroidInjector.Factory<ExceptionDaySettingActivity> {
    }
}
