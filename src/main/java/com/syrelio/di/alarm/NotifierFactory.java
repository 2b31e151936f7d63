package com.syrelio.di.alarm;

import app.schedule.Schedulers;

import com.syrelio.di2.LifxRepository;

/**
 * Each get() builds a new LightPowerPresenter, and both dependencies are fetched on every call.
 */
public final class NotifierFactory implements m.a.d<LightPowerPresenter> {

  private final o.a.a<LifxRepository> provider;

  private final o.a.a<Schedulers> clockProvider;

  public NotifierFactory(o.a.a<LifxRepository> provider, o.a.a<Schedulers> clockProvider) {
    this.provider = provider;
    this.clockProvider = clockProvider;
  }

  public static NotifierFactory create(o.a.a<LifxRepository> provider, o.a.a<Schedulers> clockProvider) {
    return new NotifierFactory(provider, clockProvider);
  }

  /**
   * The repository goes first and the Schedulers second, matching the LightPowerPresenter
   * constructor.
   */
  public static LightPowerPresenter newInstance(LifxRepository lifxRepository, Schedulers clock) {
    return new LightPowerPresenter(lifxRepository, clock);
  }

  @Override
  public LightPowerPresenter get() {
    return newInstance(provider.get(), clockProvider.get());
  }
}
