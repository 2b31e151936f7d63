/*
 * Declares the binding for the first-install permission request layout, exposing its allow and
 * not-now buttons as final fields. The inflate methods inflate
 * fragment_first_install_permission_request and return it typed as this class. The layout declares
 * no variables, so this class holds only views.
 */
package com.syrelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.syrelio.R;

public abstract class FirstTimeInstallPermissionRequestBinding extends ViewDataBinding {

    public final Button allowButton;
    public final Button notNowButton;

    protected FirstTimeInstallPermissionRequestBinding(Object bindingComponent, View root,
                                                    int localFieldCount, Button allowButton,
                                                    Group loggingPermissionVisibility,
                                                    Button notNowButton,
                                                    TextView permissionDescription, TextView permissionLabel) {
        // localFieldCount is the number of observed fields the base class tracks; the shown
        // subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.allowButton = allowButton;
        this.notNowButton = notNowButton;
    }

    public static FirstTimeInstallPermissionRequestBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                                   boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, the usual entry point for callers.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FirstTimeInstallPermissionRequestBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                                   boolean attachToRoot, Object component) {
        // The result is cast to this class, so that layout must be bound to
        // FirstTimeInstallPermissionRequestBinding.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_first_install_permission_request, root, attachToRoot, component);
    }
}
