package com.syrelio.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.XmlRes
import com.syrelio.di.BasePreferenceFragment

abstract class XmlPreferenceFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // getPreferencesResId is read on every onCreatePreferences call, and initViews runs only after addPreferencesFromResource has received it.
        addPreferencesFromResource(getPreferencesResId())
        initViews()
    }

    abstract fun initViews()
    @XmlRes abstract fun getPreferencesResId(): Int

    // Cache of views looked up by id
    private var viewCache: MutableMap<Int, View>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared along with the view hierarchy, so no cached view outlives it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
