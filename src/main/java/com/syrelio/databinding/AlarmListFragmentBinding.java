/*
 * Declares the view holder for the alarm list screen: final references to the views of the
 * fragment_alarmlist layout plus the current AlarmListViewModel. The static inflate methods
 * inflate that layout through ViewDataBinding.inflateInternal and return the result typed as this
 * class. setViewModel is abstract, so a subclass decides how a new model marks views for
 * rebinding, while getViewModel just returns the stored one.
 */
package com.syrelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrelio.R;
import com.syrelio.ui.alarmlist.AlarmListViewModel;

public abstract class AlarmListFragmentBinding extends ViewDataBinding  {

    /**
     * Stays null until a subclass's setViewModel assigns it; getViewModel returns whatever was
     * last set, including null.
     */
    protected AlarmListViewModel mViewModel;

    public final AdView adView;
    public final RecyclerView alarmRecyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatImageView iconImage;
    public final TextView emptyLabel;
    public final TextView emptyHint;
    public final FloatingActionButton addButton;
    public final TextView footerText;
    public final TextView nextAlarmLabel;
    public final TextView countingToNextAlarm;

    protected AlarmListFragmentBinding(Object bindingComponent, View root, int localFieldCount, AdView adView,
                                       RecyclerView alarmRecyclerView, AppBarLayout appBarLayout,
                                       CollapsingToolbarLayout collapsingToolbarLayout,
                                       TextView titleText, TextView subtitleText,
                                       AppCompatImageView iconImage, TextView emptyLabel,
                                       TextView emptyHint, FloatingActionButton addButton, TextView footerText,
                                       TextView nextAlarmLabel, TextView countingToNextAlarm) {
        // localFieldCount tells the base class how many observed fields, such as LiveData, this
        // layout tracks.
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.alarmRecyclerView = alarmRecyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.emptyLabel = emptyLabel;
        this.emptyHint = emptyHint;
        this.addButton = addButton;
        this.footerText = footerText;
        this.nextAlarmLabel = nextAlarmLabel;
        this.countingToNextAlarm = countingToNextAlarm;
    }

    /**
     * Uses DataBindingUtil's default component; pass attachToRoot false when the parent adds the
     * view itself, as a fragment container does.
     */
    public static AlarmListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlarmListFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                   Object component) {
        // The layout id fixes which layout is inflated, and the result is cast to this class, so
        // that layout must be bound to AlarmListFragmentBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alarmlist, root, attachToRoot, component);
    }

    /**
     * The shown subclass stores the model, sets a dirty bit and requests a rebind so the views
     * pick it up.
     */
    public abstract void setViewModel(AlarmListViewModel viewModel);

    public AlarmListViewModel getViewModel() {
        return mViewModel;
    }
}
