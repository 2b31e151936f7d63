package com.syrelio.service.di;

import android.app.Application;

import com.syrelio.di2.HolidayRepository;
import com.syrelio.service.di.importer.HolidayImporter;

/**
 * Builds a HolidayImporter through the stored module, passing the Application and
 * HolidayRepository fetched from their providers on every get() call.
 */
public final class ServiceComponentFactory implements m.a.d<HolidayImporter> {

  private final HolidayFactory module;

  private final o.a.a<Application> applicationProvider;

  private final o.a.a<HolidayRepository> repositoryProvider;

  public ServiceComponentFactory(HolidayFactory holidayFactory,
      o.a.a<Application> provider,
      o.a.a<HolidayRepository> provider1) {
    this.module = holidayFactory;
    this.applicationProvider = provider;
    this.repositoryProvider = provider1;
  }

  public static ServiceComponentFactory create(HolidayFactory holidayFactory,
      o.a.a<Application> provider,
      o.a.a<HolidayRepository> provider1) {
    return new ServiceComponentFactory(holidayFactory, provider, provider1);
  }

  public static HolidayImporter newInstance(HolidayFactory holidayFactory, Application application,
      HolidayRepository holidayRepository) {
    HolidayImporter holidayImporter =
        holidayFactory.createHolidayImporter(application, holidayRepository);
    // The importer goes through m.a.h.e before it is returned. Keep that step when the creation
    // call changes.
    m.a.h.e(holidayImporter);
    return holidayImporter;
  }

  @Override
  public HolidayImporter get() {
    return newInstance(module, applicationProvider.get(), repositoryProvider.get());
  }
}
