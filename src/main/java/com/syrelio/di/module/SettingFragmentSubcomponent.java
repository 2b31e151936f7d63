/*
 * Declares an injector for SettingFragment; the nested Builder creates one per fragment instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.setting.SettingFragment;

import dagger.android.AndroidInjector;

public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
    interface Builder extends AndroidInjector.Factory<SettingFragment> {
    }
}
