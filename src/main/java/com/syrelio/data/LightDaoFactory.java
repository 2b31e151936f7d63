/*
 * Dagger factory for LightDao. Each get() takes an AppDatabase from databaseProvider and runs the
 * static provideExceptionDayDao, which delegates to the DaoProvider module's provideLiftLightDao
 * and rejects a null result. create builds the factory from the module and the database provider.
 */
package com.syrelio.data;

import com.syrelio.data.dao.LightDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LightDaoFactory implements Factory<LightDao> {
  private final DaoProvider module;

  private final Provider<AppDatabase> databaseProvider;

  public LightDaoFactory(DaoProvider module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LightDao get() {
    return provideExceptionDayDao(module, databaseProvider.get());
  }

  public static LightDaoFactory create(DaoProvider module,
      Provider<AppDatabase> databaseProvider) {
    return new LightDaoFactory(module, databaseProvider);
  }

  public static LightDao provideExceptionDayDao(DaoProvider instance, AppDatabase database) {
    LightDao lightDao = instance.provideLiftLightDao(database);
    // A null DAO fails here with this message instead of reaching the injected class.
    Preconditions.checkNotNull(lightDao, "Cannot return null from a non-@Nullable @Provides method");
    return lightDao;
  }
}
