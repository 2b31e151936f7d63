/*
 * Declares an injector for FirstTimeInstallPermissionFragment; the nested Builder is the factory
 * that creates one for each fragment instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.firsttimeinstallpermission.FirstTimeInstallPermissionFragment;

import dagger.android.AndroidInjector;

public interface FirstTimeInstallPermissionFragmentSubcomponent extends AndroidInjector<FirstTimeInstallPermissionFragment> {

    interface Builder extends AndroidInjector.Factory<FirstTimeInstallPermissionFragment> {}
}
