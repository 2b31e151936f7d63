package com.syrelio.data;

import com.syrelio.data.dao.LightDao;

/**
 * Builds a LightDao through DaoProvider on every get(), reading the database from databaseProvider
 * each time. This class keeps no instance.
 */
public final class ExceptionDayDaoFactory implements m.a.d<LightDao> {
  private final DaoProvider module;

  private final o.a.a<AppDatabase> databaseProvider;

  public ExceptionDayDaoFactory(DaoProvider module, o.a.a<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LightDao get() {
    return provideExceptionDayDao(module, databaseProvider.get());
  }

  public static ExceptionDayDaoFactory create(DaoProvider module,
      o.a.a<AppDatabase> databaseProvider) {
    return new ExceptionDayDaoFactory(module, databaseProvider);
  }

  /**
   * Static, so a caller already holding an AppDatabase can get the DAO without a databaseProvider.
   */
  public static LightDao provideExceptionDayDao(DaoProvider instance, AppDatabase database) {
    LightDao lightDao = instance.provideLiftLightDao(database);
    m.a.h.e(lightDao);
    return lightDao;
  }
}
