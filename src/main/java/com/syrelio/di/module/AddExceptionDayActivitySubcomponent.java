/*
 * Declares an injector for AddExceptionDayActivity; its nested Builder is the factory that creates
 * one per activity instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.addexceptionday.AddExceptionDayActivity;

import dagger.android.AndroidInjector;

public interface AddExceptionDayActivitySubcomponent extends AndroidInjector<AddExceptionDayActivity> {

    interface Builder extends AndroidInjector.Factory<AddExceptionDayActivity> {
    }
}
