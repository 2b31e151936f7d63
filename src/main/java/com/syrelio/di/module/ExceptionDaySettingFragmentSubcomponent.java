/*
 * Declares an injector for ExceptionDaySettingFragment; the nested Builder is the factory that
 * creates one per fragment instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingFragment;

import dagger.android.AndroidInjector;

public interface ExceptionDaySettingFragmentSubcomponent extends AndroidInjector<ExceptionDaySettingFragment> {

    interface Builder extends AndroidInjector.Factory<ExceptionDaySettingFragment> {}
}
