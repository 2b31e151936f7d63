package com.syrelio.ui;

import androidx.lifecycle.d0;

import com.syrelio.di.viewmodel.ViewModelFactory;

public final class EntityModelFieldInjector {
    /**
     * Plain field assignment; overwrites any factory the fragment already holds.
     */
    public static <T extends d0> void injectEntityModelField(ViewModelFragment<T> tViewModelFragment, ViewModelFactory viewModelFactory) {
        tViewModelFragment.viewModelFactory = viewModelFactory;
    }
}
