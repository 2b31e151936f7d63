package com.syrelio.service.di;

import android.app.Application;

import com.syrelio.service.holiday.client.HolidayClient;

/**
 * Produces a HolidayRetriever built on another HolidayRetriever from serviceProvider, so
 * retrievers are layered. The inner one is fetched on each get().
 */
public final class ComponentRebindFactory implements m.a.d<HolidayRetriever> {

  private final HolidayFactory module;

  private final o.a.a<Application> applicationProvider;

  private final o.a.a<HolidayClient> viewProvider;

  private final o.a.a<HolidayRetriever> serviceProvider;

  public ComponentRebindFactory(HolidayFactory holidayFactory,
      o.a.a<Application> provider,
      o.a.a<HolidayClient> provider1,
      o.a.a<HolidayRetriever> provider2) {
    this.module = holidayFactory;
    this.applicationProvider = provider;
    this.viewProvider = provider1;
    this.serviceProvider = provider2;
  }

  public static ComponentRebindFactory create(HolidayFactory holidayFactory,
      o.a.a<Application> provider, o.a.a<HolidayClient> provider1,
      o.a.a<HolidayRetriever> provider2) {
    return new ComponentRebindFactory(holidayFactory, provider, provider1, provider2);
  }

  public static HolidayRetriever newInstance(HolidayFactory holidayFactory, Application application,
      HolidayClient holidayClient, HolidayRetriever holidayRetriever) {
    // The HolidayClient and the inner retriever go to createApiRetriever in that order. The result
    // passes through m.a.h.e before return.
    HolidayRetriever apiRetriever =
        holidayFactory.createApiRetriever(application, holidayClient, holidayRetriever);
    m.a.h.e(apiRetriever);
    return apiRetriever;
  }

  @Override
  public HolidayRetriever get() {
    return newInstance(module, applicationProvider.get(), viewProvider.get(), serviceProvider.get());
  }
}
