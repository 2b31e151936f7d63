package com.syrelio.data;

import com.syrelio.data.dao.AlarmDao;

/**
 * Builds an AlarmDao through DaoProvider on every get(), reading the database from
 * databaseProvider each time. This class keeps no instance.
 */
public final class AlarmDaoFactory implements m.a.d<AlarmDao> {
  private final DaoProvider module;

  private final o.a.a<AppDatabase> databaseProvider;

  public AlarmDaoFactory(DaoProvider module, o.a.a<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AlarmDao get() {
    return provideAlarmDao(module, databaseProvider.get());
  }

  public static AlarmDaoFactory create(DaoProvider module, o.a.a<AppDatabase> databaseProvider) {
    return new AlarmDaoFactory(module, databaseProvider);
  }

  /**
   * Static, so a caller already holding an AppDatabase can get the DAO without a databaseProvider.
   */
  public static AlarmDao provideAlarmDao(DaoProvider instance, AppDatabase database) {
    AlarmDao alarmDao = instance.provideAlarmDao(database);
    m.a.h.e(alarmDao);
    return alarmDao;
  }
}
