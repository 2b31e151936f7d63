package com.syrelio.ui;

import androidx.lifecycle.d0;

import com.syrelio.di.viewmodel.ViewModelFactory;

public final class ViewModelFieldInjector {
    /**
     * Plain field assignment; overwrites any factory the activity already holds.
     */
    public static <T extends d0> void injectViewModelField(ViewModelActivity<T> tViewModelActivity, ViewModelFactory viewModelFactory) {
        tViewModelActivity.viewModelFactory = viewModelFactory;
    }
}
