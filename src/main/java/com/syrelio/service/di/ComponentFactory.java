/*
 * Supplies a HolidayClient by delegating to the module's createApiService. The HolidayFactory
 * module is held directly rather than through a Provider, and each get() calls into it again. If
 * the module returns null, Preconditions.checkNotNull throws a NullPointerException instead of
 * returning it.
 */
package com.syrelio.service.di;

import com.syrelio.service.holiday.client.HolidayClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentFactory implements Factory<HolidayClient> {

  private final HolidayFactory module;

  public ComponentFactory(HolidayFactory module
      ) {
    this.module = module;
  }

  public static ComponentFactory create(HolidayFactory module
      ) {
    return new ComponentFactory(module
        );
  }

  public static HolidayClient newInstance(HolidayFactory holidayFactory
      ) {
    HolidayClient holidayClient = holidayFactory.createApiService();
    Preconditions.checkNotNull(holidayClient, "Cannot return null from a non-@Nullable @Provides method");
    return holidayClient;
  }

  @Override
  public HolidayClient get() {
    return newInstance(module);
  }
}
