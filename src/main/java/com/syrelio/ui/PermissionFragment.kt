/*
 * Base fragment that creates, in onCreate, an RxPermissions helper and the screen's ViewModel of
 * type T from an injected factory. The ViewModel class is read by reflection from the subclass's
 * generic argument. The view cache is cleared whenever the view is destroyed.
 */
package com.syrelio.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrelio.di.BaseFragment
import com.syrelio.di.viewmodel.ViewModelFactory
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.ParameterizedType
import javax.inject.Inject
import android.view.View

abstract class PermissionFragment<T : ViewModel> : BaseFragment() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    private val disposables = CompositeDisposable()

    protected lateinit var model: T

    protected fun getDisposables(): CompositeDisposable = disposables

    protected lateinit var rxPermissions: RxPermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached, so this call must stay in
        // onCreate or later.
        rxPermissions = RxPermissions(this.requireActivity())
        initViewModel()
    }

    private fun initViewModel() {
        // Works only when the concrete class extends PermissionFragment directly with a real class
        // as T; otherwise this cast fails at runtime.
        val persistentClass = (javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[0] as Class<T>
        model = ViewModelProvider(this, viewModelFactory).get(persistentClass)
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
}
