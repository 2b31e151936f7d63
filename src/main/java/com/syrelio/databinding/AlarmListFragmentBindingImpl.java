/*
 * Concrete binding that pushes AlarmListViewModel state into the alarm list views. A long bitmask,
 * mDirtyFlags, records what changed: setViewModel, LiveData callbacks through onFieldChange and
 * invalidateAll each set a bit and request a rebind. executeBindings then takes and clears the
 * mask under the object's lock and refreshes only the views whose mask bits are set. The
 * empty-state LiveData is observed through local field slot 0, so its changes come back as
 * onFieldChange calls with localFieldId 0.
 */
package com.syrelio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrelio.R;
import com.syrelio.core.ViewUtils;
import com.syrelio.ui.alarmlist.AlarmListViewModel;

public class AlarmListFragmentBindingImpl extends AlarmListFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the bindings indices cast in the private constructor. Slots 8
     * to 13 are looked up by view id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.collapsing, 9);
        sViewsWithIds.put(R.id.alarm_recycler_view, 10);
        sViewsWithIds.put(R.id.fab, 11);
        sViewsWithIds.put(R.id.next_alarm_label, 12);
        sViewsWithIds.put(R.id.counting_to_next_alarm, 13);
    }
    /**
     * Root view from slot 0, kept here because the parent class has no field for it.
     */
    private final CoordinatorLayout coordinatorLayout;

    /**
     * All bits are set, so hasPendingBindings() reports pending work until the first binding pass clears the flags.
     */
    private long mDirtyFlags = -1L;

    public AlarmListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count, covering indices 0 through 13 used in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AlarmListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AdView) bindings[4], (RecyclerView) bindings[10],
                (AppBarLayout) bindings[8], (CollapsingToolbarLayout) bindings[9], (TextView) bindings[2],
                (TextView) bindings[1], (AppCompatImageView) bindings[5], (TextView) bindings[7],
                (TextView) bindings[6], (FloatingActionButton) bindings[11],
                (TextView) bindings[3], (TextView) bindings[12], (TextView) bindings[13]);
        // Slots 0 to 7 have no entry in sViewsWithIds, so mapBindings finds them by their tags;
        // those tags are reset to null once the views are held.
        this.adView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        this.emptyLabel.setTag(null);
        this.emptyHint.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.footerText.setTag(null);
        // Links the root view to this binding, then invalidateAll sets bit 4 and schedules the
        // first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set on another thread is seen here.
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
            // Assigns instead of OR-ing, so pending bits are replaced. Bit 4 alone still satisfies
            // every mask in executeBindings().
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the empty-state LiveData registered in executeBindings; the
                // constructor passes localFieldCount 1, so no other slot exists.
                return onChangeData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(LiveData<Boolean> ViewModelIsEmpty, int fieldId) {
        // Only fieldId 0 marks the empty state dirty; any other id returns false, so the change is
        // treated as not touching the views.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 reruns only the empty-state block; the premium and font blocks need bit 2 or
            // 4.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR id 1 is viewModel, the layout's only variable.
        if (variableId == 1) {
            setViewModel((AlarmListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AlarmListViewModel viewModel) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Id 1 is viewModel, matching setVariable, so listeners on this binding learn the model
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Dirty bits: 1 = empty state changed, 2 = view model set, 4 = initial binding.
    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask under the lock means bits set during this pass stay in
        // mDirtyFlags for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelIsEmpty = null;
        boolean viewModelIsEmptyGetValue = false;
        boolean viewModelIsPremium = false;
        AlarmListViewModel viewModel = mViewModel;

        // Mask 7 accepts any of the three bits: flags 2 after setViewModel gives 2 & 7 = 2, and
        // flags 1 from a LiveData change gives 1, so both re-read the empty state.
        if ((dirtyFlags & 7) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEmptyState()
                    viewModelIsEmpty = viewModel.getEmptyState();
                }
                // Runs even when the model or its LiveData is null, so slot 0 follows the current
                // model; passing null drops the earlier observation.
                updateLiveDataRegistration(0, viewModelIsEmpty);

                // safeUnbox turns a null LiveData value into false, so the empty views receive
                // false until a value is posted.
                if (viewModelIsEmpty != null) {
                    // read viewModel.getEmptyState().getValue()
                    viewModelIsEmptyGetValue = safeUnbox(viewModelIsEmpty.getValue());
                }

        }
        // Mask 6 leaves out bit 1: a LiveData change alone gives 1 & 6 = 0, skipping the premium
        // read.
        if ((dirtyFlags & 6) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPremium()
                    viewModelIsPremium = viewModel.isPremium();
                }
        }
        // Same mask as the read above, so the ad view is updated only when isPremium was just
        // consulted; with no model set, false is passed.
        if ((dirtyFlags & 6) != 0) {
                ViewUtils.setVisibility(this.adView, viewModelIsPremium);
        }
        // Bit 4 comes only from invalidateAll or the initial all-ones mask, so fonts are applied
        // on the first pass and after an explicit invalidate, not on model or LiveData changes.
        if ((dirtyFlags & 4) != 0) {
                ViewUtils.setFont(this.titleText, "Roboto-Thin.ttf");
                ViewUtils.setFont(this.subtitleText, "Roboto-Regular.ttf");
                ViewUtils.setFont(this.footerText, "Roboto-Regular.ttf");
        }
        // The three empty-state views take the same value, so they change visibility together.
        if ((dirtyFlags & 7) != 0) {
                ViewUtils.setVisibility(this.iconImage, viewModelIsEmptyGetValue);
                ViewUtils.setVisibility(this.emptyLabel, viewModelIsEmptyGetValue);
                ViewUtils.setVisibility(this.emptyHint, viewModelIsEmptyGetValue);
        }
    }
}
