/*
 * Fills the alarmRepository, database and holidayRepository fields of a ScheduleAlarm through
 * three static setters. No setter validates its argument or depends on another, so they can run in
 * any order, but all of them must run before ScheduleAlarm reads those fields.
 */
package com.syrelio.service;

import com.syrelio.data.AppDatabase;
import com.syrelio.di2.AlarmRepository;
import com.syrelio.di2.HolidayRepository;

public final class ScheduleAlarmInjector {

  public static void injectSettings(ScheduleAlarm instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectDatabase(ScheduleAlarm instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectRepository(ScheduleAlarm instance, HolidayRepository holidayRepository) {
    instance.holidayRepository = holidayRepository;
  }
}
