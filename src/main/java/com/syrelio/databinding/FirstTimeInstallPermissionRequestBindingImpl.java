package com.syrelio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.syrelio.R;

public class FirstTimeInstallPermissionRequestBindingImpl extends FirstTimeInstallPermissionRequestBinding {

    private static final ViewDataBinding.h sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 must match the indices cast in the private constructor. Slot 0 is the root
        // ScrollView.
        sViewsWithIds.put(R.id.permission_label, 1);
        sViewsWithIds.put(R.id.permission_description, 2);
        sViewsWithIds.put(R.id.allow, 3);
        sViewsWithIds.put(R.id.not_now, 4);
        sViewsWithIds.put(R.id.logging_permission_visibility, 5);
    }
    private final ScrollView scrollView;

    /**
     * All bits are set until the first pass, so t() reports pending work right after construction.
     */
    private long mDirtyFlags = -1L;

    public FirstTimeInstallPermissionRequestBindingImpl(androidx.databinding.d bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.x(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FirstTimeInstallPermissionRequestBindingImpl(androidx.databinding.d bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because this layout observes nothing.
        super(bindingComponent, root, 0, (Button) bindings[3], (Group) bindings[5], (Button) bindings[4],
                (TextView) bindings[2], (TextView) bindings[1]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        F(root);
        markDirty();
    }

    @Override
    public boolean t() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        C();
    }

    @Override
    protected boolean y(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void l() {
        // There are no expressions to apply, so a pass only clears the dirty flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
