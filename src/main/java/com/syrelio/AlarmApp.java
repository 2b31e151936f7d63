package com.syrelio;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.syrelio.billing.BillingController;
import com.syrelio.core.NotificationChannels;
import com.syrelio.di.AppComponentImpl;
import com.syrelio.di.worker.RxWorkerFactory;

import java.io.File;

import app.logging.Logger;
import app.logging.PrinterRouter;
import app.logging.printers.FileLogPrinter;
import app.logging.printers.LogcatPrinter;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The Application. It is injected by AppComponent when it is created (DaggerApplication.onCreate),
 * and hands WorkManager the injected worker factory.
 */
public class AlarmApp extends DaggerApplication implements Configuration.Provider {

  public BillingController billing;

  public RxWorkerFactory daggerWorkerFactory;

  @Override
  public void onCreate() {
    // The printers come first, so the injection is already logged to the file ReportActivity zips.
    File filesDir = getExternalFilesDir(null);
    PrinterRouter.Builder printers = new PrinterRouter.Builder().addPrinter(new LogcatPrinter());
    if (filesDir != null) {
      File logDirectory = new File(filesDir, "Logs");
      logDirectory.mkdirs();
      printers.addPrinter(new FileLogPrinter(logDirectory, 15));
    }
    Logger.INSTANCE.setPrinterRouter(printers.build());
    // The default FirebaseApp, from the google_app_id settings in res/values/firebase.xml
    FirebaseApp.initializeApp(this);
    super.onCreate();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannels.INSTANCE.createChannels(this);
    }
    billing.registerListener();
  }

  @Override
  protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
    return AppComponentImpl.builder().application(this).build();
  }

  @Override
  public Configuration getWorkManagerConfiguration() {
    return new Configuration.Builder().setWorkerFactory(daggerWorkerFactory).build();
  }

  public void logInjection() {
    Logger.INSTANCE.debug("AlarmApp injected, debug build: " + isDebugBuild());
  }

  public boolean isDebugBuild() {
    return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
