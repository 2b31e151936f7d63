/*
 * Builds a LightPowerPresenter from a LifxRepository and a Schedulers instance. The constructor
 * and create only store the two providers, and get() pulls one value from each and passes them to
 * newInstance, so every get() call constructs a new presenter.
 */
package com.syrelio.di.alarm;

import app.schedule.Schedulers;

import com.syrelio.di2.LifxRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LightPowerPresenterFactory implements Factory<LightPowerPresenter> {

  private final Provider<LifxRepository> provider;

  private final Provider<Schedulers> clockProvider;

  public LightPowerPresenterFactory(Provider<LifxRepository> provider, Provider<Schedulers> clockProvider) {
    this.provider = provider;
    this.clockProvider = clockProvider;
  }

  public static LightPowerPresenterFactory create(Provider<LifxRepository> provider, Provider<Schedulers> clockProvider) {
    return new LightPowerPresenterFactory(provider, clockProvider);
  }

  public static LightPowerPresenter newInstance(LifxRepository lifxRepository, Schedulers clock) {
    return new LightPowerPresenter(lifxRepository, clock);
  }

  @Override
  public LightPowerPresenter get() {
    // The providers are asked in argument order, repository first and scheduler second, matching
    // the presenter's constructor.
    return newInstance(provider.get(), clockProvider.get());
  }
}
