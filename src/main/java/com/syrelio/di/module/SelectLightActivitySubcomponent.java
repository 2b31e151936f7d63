/*
 * Declares an injector for SelectLightActivity, created per activity instance by the nested
 * Builder.
 */
package com.syrelio.di.module;

import com.syrelio.ui.light.SelectLightActivity;

import dagger.android.AndroidInjector;

public interface SelectLightActivitySubcomponent extends AndroidInjector<SelectLightActivity> {

    interface Builder extends AndroidInjector.Factory<SelectLightActivity> {
    }
}
