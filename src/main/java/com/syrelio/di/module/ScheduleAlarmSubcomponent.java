/*
 * Declares an injector for ScheduleAlarm, built per instance by the nested Builder.
 */
package com.syrelio.di.module;

import com.syrelio.service.ScheduleAlarm;

import dagger.android.AndroidInjector;

public interface ScheduleAlarmSubcomponent extends AndroidInjector<ScheduleAlarm> {

    interface Builder extends AndroidInjector.Factory<ScheduleAlarm> {}
}
