/*
 * Declares an injector for LifxLightsActivity, created per activity instance by the nested
 * Builder.
 */
package com.syrelio.di.module;

import com.syrelio.ui.lifxlights.LifxLightsActivity;

import dagger.android.AndroidInjector;

public interface LifxLightsActivitySubcomponent extends AndroidInjector<LifxLightsActivity> {

    interface Builder extends AndroidInjector.Factory<LifxLightsActivity> {
    }
}
