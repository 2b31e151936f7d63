/*
 * Obtains a HolidayRetriever from the module's createFirebaseRetriever, passing it the Application
 * and a HolidayClient. The module object is held directly, while the Application and client come
 * from providers that are read on every get(). newInstance does the actual creation and can also
 * be called directly with values that are already resolved.
 */
package com.syrelio.service.di;

import android.app.Application;

import com.syrelio.service.holiday.client.HolidayClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentProviderFactory implements Factory<HolidayRetriever> {

  private final HolidayFactory module;

  private final Provider<Application> applicationProvider;

  private final Provider<HolidayClient> viewProvider;

  /**
   * provider is the source of the Application and provider1 the source of the HolidayClient, and
   * create passes them through in that same order.
   */
  public ComponentProviderFactory(HolidayFactory holidayFactory,
      Provider<Application> provider,
      Provider<HolidayClient> provider1) {
    this.module = holidayFactory;
    this.applicationProvider = provider;
    this.viewProvider = provider1;
  }

  public static ComponentProviderFactory create(HolidayFactory holidayFactory,
      Provider<Application> provider,
      Provider<HolidayClient> provider1) {
    return new ComponentProviderFactory(holidayFactory, provider, provider1);
  }

  public static HolidayRetriever newInstance(HolidayFactory holidayFactory, Application application,
      HolidayClient holidayClient) {
    HolidayRetriever holidayRetriever =
        holidayFactory.createFirebaseRetriever(application, holidayClient);
    // The module's result passes through Preconditions.checkNotNull before it is returned. Keep that step when
    // changing the creation call.
    Preconditions.checkNotNull(holidayRetriever, "Cannot return null from a non-@Nullable @Provides method");
    return holidayRetriever;
  }

  @Override
  public HolidayRetriever get() {
    // The Application is resolved before the HolidayClient, and both before the module is called,
    // so a failure in either provider surfaces before createFirebaseRetriever runs.
    return newInstance(module, applicationProvider.get(), viewProvider.get());
  }
}
