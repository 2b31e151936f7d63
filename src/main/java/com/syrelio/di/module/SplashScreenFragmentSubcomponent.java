/*
 * Declares an injector for SplashScreenFragment, created per fragment instance by the nested
 * Builder.
 */
package com.syrelio.di.module;

import com.syrelio.ui.splashscreen.SplashScreenFragment;

import dagger.android.AndroidInjector;

public interface SplashScreenFragmentSubcomponent extends AndroidInjector<SplashScreenFragment> {

    interface Builder extends AndroidInjector.Factory<SplashScreenFragment> {}
}
