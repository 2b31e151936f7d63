/*
 * Sets a ViewModelActivity's viewModelFactory field from outside the activity, replacing whatever
 * factory it held before.
 */
package com.syrelio.ui;

import androidx.lifecycle.ViewModel;

import com.syrelio.di.viewmodel.ViewModelFactory;

public final class ViewModelFieldInjector {
    public static <T extends ViewModel> void injectViewModelField(ViewModelActivity<T> tViewModelActivity, ViewModelFactory viewModelFactory) {
        tViewModelActivity.viewModelFactory = viewModelFactory;
    }
}
