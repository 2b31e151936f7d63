package com.syrelio.ui;

import androidx.lifecycle.d0;

import com.syrelio.di.viewmodel.ViewModelFactory;

public final class GroupModelFieldInjector {
    /**
     * Plain field assignment into the permission fragment; replaces any earlier factory.
     */
    public static <T extends d0> void injectGroupModelField(PermissionFragment<T> tPermissionFragment, ViewModelFactory viewModelFactory) {
        tPermissionFragment.viewModelFactory = viewModelFactory;
    }
}
