/*
 * Returns the Vibrator from AppModule.provideVibrator for the Application, throwing a
 * NullPointerException if the module gives null.
 */
package com.syrelio.di.module;

import android.app.Application;
import android.os.Vibrator;
import dagger.internal.Preconditions;

public final class VibratorFactory {
    public static Vibrator provideVibrator(AppModule appModule, Application application) {
        Vibrator provideVibrator = appModule.provideVibrator(application);
        Preconditions.checkNotNull(provideVibrator, "Cannot return null from a non-@Nullable @Provides method");
        return provideVibrator;
    }
}
