/*
 * create returns the one static INSTANCE, while get and newInstance build a fresh view model on
 * each call, so the shared factory holds no state.
 */
package com.syrelio.ui.firsttimeinstallpermission;

import dagger.internal.Factory;

/**
 * The view model takes nothing, so one factory instance serves every get().
 */
public final class FirstTimeInstallPermissionViewModelFactory implements Factory<FirstTimeInstallPermissionViewModel> {
    /**
     * Built eagerly when the class loads.
     */
    private static final FirstTimeInstallPermissionViewModelFactory INSTANCE = new FirstTimeInstallPermissionViewModelFactory();

    public static FirstTimeInstallPermissionViewModelFactory create() {
        return INSTANCE;
    }

    public static FirstTimeInstallPermissionViewModel newInstance() {
        return new FirstTimeInstallPermissionViewModel();
    }

    @Override
    public FirstTimeInstallPermissionViewModel get() {
        return newInstance();
    }
}
