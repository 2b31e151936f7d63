/*
 * Sets a PermissionFragment's viewModelFactory field from outside the fragment, replacing whatever
 * factory it held before.
 */
package com.syrelio.ui;

import androidx.lifecycle.ViewModel;

import com.syrelio.di.viewmodel.ViewModelFactory;

public final class GroupModelFieldInjector {
    public static <T extends ViewModel> void injectGroupModelField(PermissionFragment<T> tPermissionFragment, ViewModelFactory viewModelFactory) {
        tPermissionFragment.viewModelFactory = viewModelFactory;
    }
}
