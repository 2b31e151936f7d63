/*
 * Creates view models from injected providers, matching the requested class exactly first and
 * otherwise taking the first key, in map iteration order, that is a subclass of it.
 */
package com.syrelio.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(private val creators: Map<Class<out ViewModel?>, Provider<ViewModel>?>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        // This exception is thrown before the try, so it is not wrapped; provider failures below
        // surface as RuntimeException.
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
