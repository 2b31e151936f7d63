/*
 * Dagger Factory that builds a new AlarmListViewModel on every get() from five dependencies.
 * Unlike several sibling factories it takes a Context rather than an Application. The constructor
 * and create only store providers; get() resolves each one and passes the values to newInstance,
 * which forwards them to the view model constructor in the same order.
 */
package com.syrelio.ui.alarmlist;

import android.content.Context;

import com.syrelio.billing.BillingController;
import com.syrelio.di2.AlarmRepository;
import com.syrelio.di2.HolidayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import app.schedule.Schedulers;

public final class AlarmListViewModelFactory implements Factory<AlarmListViewModel> {
    private final Provider<AlarmRepository> alarmRepositoryProvider;
    /**
     * Supplies the BillingController, the second argument.
     */
    private final Provider<BillingController> preferencesProvider;
    /**
     * Supplies the Schedulers instance, the third argument.
     */
    private final Provider<Schedulers> schedulerProvider;
    /**
     * Supplies the HolidayRepository, the fourth argument.
     */
    private final Provider<HolidayRepository> groupRepositoryProvider;
    private final Provider<Context> contextProvider;

    /**
     * Keeps the providers unresolved until get().
     */
    public AlarmListViewModelFactory(Provider<AlarmRepository> alarmRepositoryProvider, Provider<BillingController> preferencesProvider,
                                     Provider<Schedulers> schedulerProvider, Provider<HolidayRepository> groupRepositoryProvider, Provider<Context> contextProvider) {
        this.alarmRepositoryProvider = alarmRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.schedulerProvider = schedulerProvider;
        this.groupRepositoryProvider = groupRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static equivalent of the constructor, same parameter order.
     */
    public static AlarmListViewModelFactory create(Provider<AlarmRepository> alarmRepositoryProvider, Provider<BillingController> preferencesProvider,
                                                   Provider<Schedulers> schedulerProvider, Provider<HolidayRepository> groupRepositoryProvider, Provider<Context> contextProvider) {
        return new AlarmListViewModelFactory(alarmRepositoryProvider, preferencesProvider, schedulerProvider, groupRepositoryProvider, contextProvider);
    }

    /**
     * Order: alarm repository, billing controller, Schedulers, holiday repository, context; must
     * match the view model constructor.
     */
    public static AlarmListViewModel newInstance(AlarmRepository alarmRepository, BillingController gcs, Schedulers scheduleService,
                                                 HolidayRepository groupRepository1, Context context) {
        return new AlarmListViewModel(alarmRepository, gcs, scheduleService, groupRepository1, context);
    }

    /**
     * Resolves the providers in newInstance's order, so the two repository providers reach the
     * first and fourth slots respectively.
     */
    @Override
    public AlarmListViewModel get() {
        return newInstance(alarmRepositoryProvider.get(), preferencesProvider.get(), schedulerProvider.get(), groupRepositoryProvider.get(), contextProvider.get());
    }
}
