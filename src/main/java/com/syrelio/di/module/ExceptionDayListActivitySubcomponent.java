/*
 * Declares an injector for ExceptionDayListActivity; the nested Builder creates one for each
 * activity instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.exceptiondaylist.ExceptionDayListActivity;

import dagger.android.AndroidInjector;

public interface ExceptionDayListActivitySubcomponent extends AndroidInjector<ExceptionDayListActivity> {

    interface Builder extends AndroidInjector.Factory<ExceptionDayListActivity> {
    }
}
