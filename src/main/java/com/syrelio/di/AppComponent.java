package com.syrelio.di;

import android.app.Application;

import com.syrelio.AlarmApp;

import dagger.android.AndroidInjector;

/**
 * The root component. AlarmApp builds it with its Application and is injected by it.
 */
public interface AppComponent extends AndroidInjector<AlarmApp> {

  @Override
  void inject(AlarmApp alarmApp);

  interface Builder {
    Builder application(Application application);

    AppComponent build();
  }
}
