/*
 * Stores the given DispatchingAndroidInjector in a BaseFragment's androidInjector field; this must
 * run before the fragment reads that field.
 */
package com.syrelio.di;

import dagger.android.DispatchingAndroidInjector;

public final class ActivityMembersInjector {
    public static void injectMembers(BaseFragment baseFragment, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        baseFragment.androidInjector = dispatchingAndroidInjector;
    }
}
