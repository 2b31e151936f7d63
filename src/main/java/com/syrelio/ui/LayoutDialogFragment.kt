package com.syrelio.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.syrelio.di.BasePreferenceFragment

abstract class LayoutDialogFragment : BasePreferenceFragment() {

    override fun X2(savedInstanceState: Bundle?, rootKey: String?) {
        // getLayoutId is read on every X2 call, and initViews runs only after P2 has received it.
        P2(getLayoutId())
        initViews()
    }

    abstract fun initViews()
    @LayoutRes abstract fun getLayoutId(): Int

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
