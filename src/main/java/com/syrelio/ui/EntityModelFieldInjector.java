/*
 * Sets a ViewModelFragment's viewModelFactory field from outside the fragment, replacing whatever
 * factory it held before.
 */
package com.syrelio.ui;

import androidx.lifecycle.ViewModel;

import com.syrelio.di.viewmodel.ViewModelFactory;

public final class EntityModelFieldInjector {
    public static <T extends ViewModel> void injectEntityModelField(ViewModelFragment<T> tViewModelFragment, ViewModelFactory viewModelFactory) {
        tViewModelFragment.viewModelFactory = viewModelFactory;
    }
}
