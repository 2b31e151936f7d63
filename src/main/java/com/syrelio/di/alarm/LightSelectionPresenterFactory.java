/*
 * Supplies LightSelectionPresenter instances for injection. create and the constructor only keep
 * the two providers, and no dependency is fetched until get(). get() asks each provider once per
 * call and hands the results to newInstance, which calls the presenter's constructor directly.
 */
package com.syrelio.di.alarm;

import app.schedule.Schedulers;

import com.syrelio.di2.LifxRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LightSelectionPresenterFactory implements Factory<LightSelectionPresenter> {

  private final Provider<LifxRepository> provider;

  private final Provider<Schedulers> clockProvider;

  public LightSelectionPresenterFactory(Provider<LifxRepository> provider, Provider<Schedulers> clockProvider) {
    this.provider = provider;
    this.clockProvider = clockProvider;
  }

  public static LightSelectionPresenterFactory create(Provider<LifxRepository> provider, Provider<Schedulers> clockProvider) {
    return new LightSelectionPresenterFactory(provider, clockProvider);
  }

  /**
   * This can be called without any providers when the repository and scheduler are already at
   * hand.
   */
  public static LightSelectionPresenter newInstance(LifxRepository lifxRepository,
      Schedulers clock) {
    return new LightSelectionPresenter(lifxRepository, clock);
  }

  @Override
  public LightSelectionPresenter get() {
    return newInstance(provider.get(), clockProvider.get());
  }
}
