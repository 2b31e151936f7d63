/*
 * Declares an injector for ExceptionDayActivity, created per activity instance by the nested
 * Builder.
 */
package com.syrelio.di.module;

import com.syrelio.ui.exceptionday.ExceptionDayActivity;

import dagger.android.AndroidInjector;

public interface ExceptionDayActivitySubcomponent extends AndroidInjector<ExceptionDayActivity> {

    interface Builder extends AndroidInjector.Factory<ExceptionDayActivity> {
    }
}
