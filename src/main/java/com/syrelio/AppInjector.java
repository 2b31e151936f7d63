/*
 * Static helpers store a billing controller and a worker factory in fields of an AlarmApp, and
 * initialize then asks the app to log the injection.
 */
package com.syrelio;

import com.syrelio.billing.BillingController;
import com.syrelio.di.worker.RxWorkerFactory;

public final class AppInjector {


  public static void injectBilling (AlarmApp app, BillingController billing) {
    app.billing = billing;
  }

  public static void injectDaggerWorkerFactory (AlarmApp app, RxWorkerFactory daggerWorkerFactory) {
    app.daggerWorkerFactory = daggerWorkerFactory;
  }

  public static void initialize (final AlarmApp app) {
    app.logInjection();
  }
}
