/*
 * Dagger factory for AlarmDao. Each get() takes an AppDatabase from databaseProvider and passes it
 * to the DaoProvider module's provideAlarmDao. A null result is rejected with the message below
 * instead of being injected. The static create and provideAlarmDao let callers build the factory
 * or run the same step without an instance.
 */
package com.syrelio.data;

import com.syrelio.data.dao.AlarmDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlarmDaoFactory implements Factory<AlarmDao> {
  private final DaoProvider module;

  private final Provider<AppDatabase> databaseProvider;

  public AlarmDaoFactory(DaoProvider module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AlarmDao get() {
    return provideAlarmDao(module, databaseProvider.get());
  }

  public static AlarmDaoFactory create(DaoProvider module, Provider<AppDatabase> databaseProvider) {
    return new AlarmDaoFactory(module, databaseProvider);
  }

  public static AlarmDao provideAlarmDao(DaoProvider instance, AppDatabase database) {
    AlarmDao alarmDao = instance.provideAlarmDao(database);
    Preconditions.checkNotNull(alarmDao, "Cannot return null from a non-@Nullable @Provides method");
    return alarmDao;
  }
}
