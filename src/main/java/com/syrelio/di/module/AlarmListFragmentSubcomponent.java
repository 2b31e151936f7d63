/*
 * Declares an injector for AlarmListFragment, built per fragment instance by the nested Builder.
 */
package com.syrelio.di.module;

import com.syrelio.ui.alarmlist.AlarmListFragment;

import dagger.android.AndroidInjector;

public interface AlarmListFragmentSubcomponent extends AndroidInjector<AlarmListFragment> {

    interface Builder extends AndroidInjector.Factory<AlarmListFragment> {}
}
