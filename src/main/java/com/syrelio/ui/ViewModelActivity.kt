/*
 * Base activity that builds its ViewModel of type T in onCreate, using the injected factory and
 * the class named by the subclass's generic argument.
 */
package com.syrelio.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrelio.di.viewmodel.ViewModelFactory
import dagger.android.support.DaggerAppCompatActivity
import java.lang.reflect.ParameterizedType
import javax.inject.Inject

abstract class ViewModelActivity<T : ViewModel> : DaggerAppCompatActivity() {

    @Inject lateinit var viewModelFactory: ViewModelFactory

    protected lateinit var model: T

    private fun initViewModel() {
        val persistentClass = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<T>
        model = ViewModelProvider(this, viewModelFactory).get(persistentClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory is read here, so it must already be injected by this point.
        initViewModel()
    }
}
