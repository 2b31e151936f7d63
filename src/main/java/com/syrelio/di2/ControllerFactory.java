/*
 * Assembles a LifxRepositoryImpl from four dependencies: a LifxApi, a KeyValueStore, a
 * SelectedLightStore and a Schedulers instance. The four providers are kept from construction, and
 * get() reads each once and passes the values to newInstance, which builds a new repository per
 * call. The argument order in newInstance must match the LifxRepositoryImpl constructor, because
 * get() fills it by position.
 */
package com.syrelio.di2;

import app.schedule.Schedulers;

import com.syrelio.repository.local.KeyValueStore;
import com.syrelio.repository.local.SelectedLightStore;
import com.syrelio.repository.remote.LifxApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControllerFactory implements Factory<LifxRepositoryImpl> {

  /**
   * settingsProvider supplies the LifxApi, reminderProvider the KeyValueStore and alarmProvider
   * the SelectedLightStore, and get() relies on this pairing when it passes them on.
   */
  private final Provider<LifxApi> settingsProvider;

  private final Provider<KeyValueStore> reminderProvider;

  private final Provider<SelectedLightStore> alarmProvider;

  private final Provider<Schedulers> clockProvider;

  public ControllerFactory(
      Provider<LifxApi> settingsProvider,
      Provider<KeyValueStore> reminderProvider,
      Provider<SelectedLightStore> alarmProvider,
      Provider<Schedulers> clockProvider) {
    this.settingsProvider = settingsProvider;
    this.reminderProvider = reminderProvider;
    this.alarmProvider = alarmProvider;
    this.clockProvider = clockProvider;
  }

  public static ControllerFactory create(
      Provider<LifxApi> settingsProvider,
      Provider<KeyValueStore> reminderProvider,
      Provider<SelectedLightStore> alarmProvider,
      Provider<Schedulers> clockProvider) {
    return new ControllerFactory(
        settingsProvider, reminderProvider, alarmProvider, clockProvider);
  }

  public static LifxRepositoryImpl newInstance(
      LifxApi api,
      KeyValueStore store,
      SelectedLightStore alarmStore,
      Schedulers clock) {
    return new LifxRepositoryImpl(api, store, alarmStore, clock);
  }

  @Override
  public LifxRepositoryImpl get() {
    return newInstance(
        settingsProvider.get(),
        reminderProvider.get(),
        alarmProvider.get(),
        clockProvider.get());
  }
}
