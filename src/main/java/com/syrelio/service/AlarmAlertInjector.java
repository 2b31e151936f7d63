/*
 * Sets dependencies on an AlarmAlertService by assigning its fields directly, with one static
 * method per field. No method checks its argument, so a null is stored as is, and the service
 * should read these fields only after every injection has run.
 */
package com.syrelio.service;

import android.os.Vibrator;

import com.syrelio.di.alarm.LightDiscoveryPresenter;
import com.syrelio.di2.AlarmRepository;
import io.reactivex.disposables.CompositeDisposable;

public final class AlarmAlertInjector {

  public static void injectAlarmRepository(AlarmAlertService instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectDisposable(AlarmAlertService instance, CompositeDisposable compositeDisposable) {
    instance.disposable = compositeDisposable;
  }

  /**
   * The presenter passed here is stored in the turnOnLightUseCase field.
   */
  public static void injectPolicy(AlarmAlertService instance, LightDiscoveryPresenter policy) {
    instance.turnOnLightUseCase = policy;
  }

  public static void injectVibrator(AlarmAlertService instance, Vibrator vibrator) {
    instance.vibrator = vibrator;
  }
}
