package com.syrelio.di.alarm;

import app.schedule.Schedulers;

import com.syrelio.di2.LifxRepository;

/**
 * Each get() builds a new LightSelectionPresenter, and both dependencies are fetched on every
 * call.
 */
public final class SchedulerFactory implements m.a.d<LightSelectionPresenter> {

  private final o.a.a<LifxRepository> provider;

  private final o.a.a<Schedulers> clockProvider;

  public SchedulerFactory(o.a.a<LifxRepository> provider, o.a.a<Schedulers> clockProvider) {
    this.provider = provider;
    this.clockProvider = clockProvider;
  }

  public static SchedulerFactory create(o.a.a<LifxRepository> provider, o.a.a<Schedulers> clockProvider) {
    return new SchedulerFactory(provider, clockProvider);
  }

  /**
   * The repository goes first and the Schedulers second, matching the LightSelectionPresenter
   * constructor.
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
