/*
 * Concrete binding for the permission request layout. With no variables and no observed fields,
 * its dirty-flag cycle is minimal: invalidateAll sets a bit and requests a rebind, and
 * executeBindings only clears the mask, leaving the views as inflated. hasPendingBindings
 * therefore reports work only between construction or an invalidate and the next pass.
 */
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

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers match the bindings indices cast in the private constructor; slot 0, the
        // root ScrollView, has no entry here.
        sViewsWithIds.put(R.id.permission_label, 1);
        sViewsWithIds.put(R.id.permission_description, 2);
        sViewsWithIds.put(R.id.allow, 3);
        sViewsWithIds.put(R.id.not_now, 4);
        sViewsWithIds.put(R.id.logging_permission_visibility, 5);
    }
    private final ScrollView scrollView;

    /**
     * All bits are set until the first pass, so hasPendingBindings() reports pending work right after construction.
     */
    private long mDirtyFlags = -1L;

    public FirstTimeInstallPermissionRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 through 5: the root plus the five views keyed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FirstTimeInstallPermissionRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0, since nothing is observed; onFieldChange returns false for every
        // call.
        super(bindingComponent, root, 0, (Button) bindings[3], (Group) bindings[5], (Button) bindings[4],
                (TextView) bindings[2], (TextView) bindings[1]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Links the root to this binding and schedules the first pass, which only clears the
        // flags.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value would do: executeBindings tests no bits and just zeroes the mask.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing under the lock keeps hasPendingBindings consistent when read from another
            // thread.
            mDirtyFlags = 0;
        }
    }
}
