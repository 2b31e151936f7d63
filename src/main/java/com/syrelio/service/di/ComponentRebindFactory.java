/*
 * Wraps one HolidayRetriever inside another: newInstance passes the Application, a HolidayClient
 * and an existing retriever to the module's createApiRetriever and returns what it builds. The
 * inner retriever comes from serviceProvider, which has the same HolidayRetriever type this
 * factory produces. If serviceProvider led back to this factory, get() would recurse without end.
 */
package com.syrelio.service.di;

import android.app.Application;

import com.syrelio.service.holiday.client.HolidayClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentRebindFactory implements Factory<HolidayRetriever> {

  private final HolidayFactory module;

  private final Provider<Application> applicationProvider;

  private final Provider<HolidayClient> viewProvider;

  private final Provider<HolidayRetriever> serviceProvider;

  public ComponentRebindFactory(HolidayFactory holidayFactory,
      Provider<Application> provider,
      Provider<HolidayClient> provider1,
      Provider<HolidayRetriever> provider2) {
    this.module = holidayFactory;
    this.applicationProvider = provider;
    this.viewProvider = provider1;
    this.serviceProvider = provider2;
  }

  public static ComponentRebindFactory create(HolidayFactory holidayFactory,
      Provider<Application> provider, Provider<HolidayClient> provider1,
      Provider<HolidayRetriever> provider2) {
    return new ComponentRebindFactory(holidayFactory, provider, provider1, provider2);
  }

  public static HolidayRetriever newInstance(HolidayFactory holidayFactory, Application application,
      HolidayClient holidayClient, HolidayRetriever holidayRetriever) {
    // The HolidayClient and the inner retriever go to createApiRetriever in that order. The result
    // passes through Preconditions.checkNotNull before return.
    HolidayRetriever apiRetriever =
        holidayFactory.createApiRetriever(application, holidayClient, holidayRetriever);
    // If createApiRetriever returns null, this throws a NullPointerException carrying the message
    // below, so a caller never receives null from this method.
    Preconditions.checkNotNull(apiRetriever, "Cannot return null from a non-@Nullable @Provides method");
    return apiRetriever;
  }

  @Override
  public HolidayRetriever get() {
    // All three providers are read left to right on every get(), so the client and the inner
    // retriever are requested again each time this factory is asked.
    return newInstance(module, applicationProvider.get(), viewProvider.get(), serviceProvider.get());
  }
}
