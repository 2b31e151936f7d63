/*
 * Two setters that fill an ExceptionDaySettingActivity's disposables and holidayRepository fields;
 * each writes a different field, so they are independent of each other's order.
 */
package com.syrelio.ui.exceptiondaysetting;

import com.syrelio.di2.HolidayRepository;

import io.reactivex.disposables.CompositeDisposable;

public final class ExceptionDaySettingInjector {
    /**
     * Replaces any CompositeDisposable already stored in the activity.
     */
    public static void injectDisposables(ExceptionDaySettingActivity exceptionDaysActivity,
                                    CompositeDisposable compositeDisposable) {
        exceptionDaysActivity.disposables = compositeDisposable;
    }

    /**
     * Overwrites the activity's holidayRepository field with the given instance.
     */
    public static void injectHolidayRepository(ExceptionDaySettingActivity exceptionDaysActivity,
                                             HolidayRepository holidayRepository) {
        exceptionDaysActivity.holidayRepository = holidayRepository;
    }
}
