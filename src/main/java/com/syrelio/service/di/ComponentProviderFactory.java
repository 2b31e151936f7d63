package com.syrelio.service.di;

import android.app.Application;

import com.syrelio.service.holiday.client.HolidayClient;

/**
 * Builds a HolidayRetriever through HolidayFactory.createFirebaseRetriever. The module is held
 * directly, so every get() uses the same module instance.
 */
public final class ComponentProviderFactory implements m.a.d<HolidayRetriever> {

  private final HolidayFactory module;

  private final o.a.a<Application> applicationProvider;

  private final o.a.a<HolidayClient> viewProvider;

  public ComponentProviderFactory(HolidayFactory holidayFactory,
      o.a.a<Application> provider,
      o.a.a<HolidayClient> provider1) {
    this.module = holidayFactory;
    this.applicationProvider = provider;
    this.viewProvider = provider1;
  }

  public static ComponentProviderFactory create(HolidayFactory holidayFactory,
      o.a.a<Application> provider,
      o.a.a<HolidayClient> provider1) {
    return new ComponentProviderFactory(holidayFactory, provider, provider1);
  }

  public static HolidayRetriever newInstance(HolidayFactory holidayFactory, Application application,
      HolidayClient holidayClient) {
    HolidayRetriever holidayRetriever =
        holidayFactory.createFirebaseRetriever(application, holidayClient);
    // The module's result passes through m.a.h.e before it is returned. Keep that step when
    // changing the creation call.
    m.a.h.e(holidayRetriever);
    return holidayRetriever;
  }

  @Override
  public HolidayRetriever get() {
    return newInstance(module, applicationProvider.get(), viewProvider.get());
  }
}
