package com.syrelio.data;

import com.syrelio.data.dao.HolidayDao;

/**
 * Builds a HolidayDao through DaoProvider on every get(), reading the database from
 * databaseProvider each time. This class keeps no instance.
 */
public final class CodeDaoFactory implements m.a.d<HolidayDao> {
  private final DaoProvider module;

  private final o.a.a<AppDatabase> databaseProvider;

  public CodeDaoFactory(DaoProvider module, o.a.a<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HolidayDao get() {
    return provideCodeDao(module, databaseProvider.get());
  }

  public static CodeDaoFactory create(DaoProvider module, o.a.a<AppDatabase> databaseProvider) {
    return new CodeDaoFactory(module, databaseProvider);
  }

  /**
   * Static, so a caller already holding an AppDatabase can get the DAO without a databaseProvider.
   */
  public static HolidayDao provideCodeDao(DaoProvider instance, AppDatabase database) {
    HolidayDao holidayDao = instance.provideHolidayMetadataDao(database);
    m.a.h.e(holidayDao);
    return holidayDao;
  }
}
