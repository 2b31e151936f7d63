/*
 * Provides a HolidayImporter by passing the Application and a HolidayRepository to the module's
 * createHolidayImporter. The module object is stored as given, and get() reads the two
 * dependencies from their providers on each call before delegating to newInstance.
 */
package com.syrelio.service.di;

import android.app.Application;

import com.syrelio.di2.HolidayRepository;
import com.syrelio.service.holiday.store.HolidayImporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceComponentFactory implements Factory<HolidayImporter> {

  private final HolidayFactory module;

  private final Provider<Application> applicationProvider;

  private final Provider<HolidayRepository> repositoryProvider;

  /**
   * provider supplies the Application and provider1 the HolidayRepository. The constructor keeps
   * that order in applicationProvider and repositoryProvider, and get() then relies on it.
   */
  public ServiceComponentFactory(HolidayFactory holidayFactory,
      Provider<Application> provider,
      Provider<HolidayRepository> provider1) {
    this.module = holidayFactory;
    this.applicationProvider = provider;
    this.repositoryProvider = provider1;
  }

  public static ServiceComponentFactory create(HolidayFactory holidayFactory,
      Provider<Application> provider,
      Provider<HolidayRepository> provider1) {
    return new ServiceComponentFactory(holidayFactory, provider, provider1);
  }

  public static HolidayImporter newInstance(HolidayFactory holidayFactory, Application application,
      HolidayRepository holidayRepository) {
    HolidayImporter holidayImporter =
        holidayFactory.createHolidayImporter(application, holidayRepository);
    // The importer goes through Preconditions.checkNotNull before it is returned. Keep that step when the creation
    // call changes.
    Preconditions.checkNotNull(holidayImporter, "Cannot return null from a non-@Nullable @Provides method");
    return holidayImporter;
  }

  @Override
  public HolidayImporter get() {
    // The Application is resolved before the repository, and both are resolved before the module
    // runs, so a failing provider stops creation before createHolidayImporter is reached.
    return newInstance(module, applicationProvider.get(), repositoryProvider.get());
  }
}
