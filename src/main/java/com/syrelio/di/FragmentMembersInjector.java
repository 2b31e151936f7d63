/*
 * Stores the given DispatchingAndroidInjector in a BasePreferenceFragment's androidInjector field,
 * which must be set before the fragment reads it.
 */
package com.syrelio.di;

import dagger.android.DispatchingAndroidInjector;

public final class FragmentMembersInjector {
    public static void injectMembers(BasePreferenceFragment basePreferenceFragment, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        basePreferenceFragment.androidInjector = dispatchingAndroidInjector;
    }
}
