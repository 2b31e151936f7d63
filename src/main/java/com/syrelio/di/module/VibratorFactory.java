package com.syrelio.di.module;

import android.app.Application;
import android.os.Vibrator;

public final class VibratorFactory implements m.a.d<Vibrator> {
    /**
     * Asks the module for a Vibrator from the given Application on every call.
     */
    public static Vibrator provideVibrator(AppModule appModule, Application application) {
        Vibrator provideVibrator = appModule.provideVibrator(application);
        m.a.h.e(provideVibrator);
        return provideVibrator;
    }
}
