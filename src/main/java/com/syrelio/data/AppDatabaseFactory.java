package com.syrelio.data;

import android.app.Application;

/**
 * Builds the AppDatabase through DatabaseModule on every get(). Any single shared instance has to
 * come from the module or the caller, not from this class.
 */
public final class AppDatabaseFactory implements m.a.d<AppDatabase> {
  private final DatabaseModule module;

  private final o.a.a<Application> applicationProvider;

  public AppDatabaseFactory(DatabaseModule module, o.a.a<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, applicationProvider.get());
  }

  public static AppDatabaseFactory create(DatabaseModule module,
      o.a.a<Application> applicationProvider) {
    return new AppDatabaseFactory(module, applicationProvider);
  }

  /**
   * Static, so a caller already holding the Application can build the database without an
   * applicationProvider.
   */
  public static AppDatabase provideAppDatabase(DatabaseModule instance, Application application) {
    AppDatabase database = instance.provideAppDatabase(application);
    m.a.h.e(database);
    return database;
  }
}
