/*
 * Declares an injector for AlarmFragment; the nested Builder creates one per fragment instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.addeditalarm.AlarmFragment;

import dagger.android.AndroidInjector;

public interface AlarmFragmentSubcomponent extends AndroidInjector<AlarmFragment> {

    interface Builder extends AndroidInjector.Factory<AlarmFragment> {}
}
