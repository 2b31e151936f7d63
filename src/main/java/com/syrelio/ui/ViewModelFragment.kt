/*
 * Base fragment that inflates the layout named by getLayoutId. In onCreate it creates an
 * RxPermissions helper and the ViewModel of type T from the injected factory. The ViewModel class
 * comes from the subclass's generic argument by reflection, and the view cache is cleared in
 * onDestroyView.
 */
package com.syrelio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrelio.di.BaseFragment
import com.syrelio.di.viewmodel.ViewModelFactory
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.ParameterizedType
import javax.inject.Inject

abstract class ViewModelFragment<T :ViewModel> : BaseFragment() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    protected lateinit var rxPermissions: RxPermissions

    private val disposables = CompositeDisposable()
    protected fun getDisposables() = disposables

    protected lateinit var model: T

    private fun initViewModel() {
        // Requires the concrete class to extend ViewModelFragment directly with a real class as T;
        // otherwise this cast throws.
        val persistentClass = (javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[0] as Class<T>
        model = ViewModelProvider(this, viewModelFactory).get(persistentClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not yet attached.
        rxPermissions = RxPermissions(activity!!)
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    // Cache of views looked up by id
    private var viewCache: MutableMap<Int, View>? = null
    override fun clearFragmentCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFragmentCache()
    }

    @LayoutRes abstract fun getLayoutId(): Int
}
