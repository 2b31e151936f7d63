/*
 * Declares an injector for SettingViewContainerFragment; the nested Builder is the factory that
 * creates one per fragment instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.setting.SettingViewContainerFragment;

import dagger.android.AndroidInjector;

public interface SettingViewContainerFragmentSubcomponent extends AndroidInjector<SettingViewContainerFragment> {
    interface Builder extends AndroidInjector.Factory<SettingViewContainerFragment> {
    }
}
