package com.syrelio.di

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Preference screen that injects itself when attached, like BaseFragment.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat(), HasAndroidInjector {

    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Drops the views a subclass cached from its current view hierarchy.
     */
    open fun clearViewCache() {}
}
