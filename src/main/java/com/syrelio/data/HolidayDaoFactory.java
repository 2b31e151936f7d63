/*
 * Dagger factory for HolidayDao. Each get() takes an AppDatabase from databaseProvider and runs
 * the static provideCodeDao, which delegates to the DaoProvider module's provideHolidayMetadataDao
 * and rejects a null result. create builds the factory from the module and the database provider.
 */
package com.syrelio.data;

import com.syrelio.data.dao.HolidayDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HolidayDaoFactory implements Factory<HolidayDao> {
  private final DaoProvider module;

  private final Provider<AppDatabase> databaseProvider;

  public HolidayDaoFactory(DaoProvider module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HolidayDao get() {
    return provideCodeDao(module, databaseProvider.get());
  }

  public static HolidayDaoFactory create(DaoProvider module, Provider<AppDatabase> databaseProvider) {
    return new HolidayDaoFactory(module, databaseProvider);
  }

  public static HolidayDao provideCodeDao(DaoProvider instance, AppDatabase database) {
    HolidayDao holidayDao = instance.provideHolidayMetadataDao(database);
    // A null DAO fails here with this message instead of reaching the injected class.
    Preconditions.checkNotNull(holidayDao, "Cannot return null from a non-@Nullable @Provides method");
    return holidayDao;
  }
}
