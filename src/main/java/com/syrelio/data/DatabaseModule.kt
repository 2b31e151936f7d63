/*
 * Dagger module that builds the Room database file alarm_database once per singleton-scoped
 * component.
 */
package com.syrelio.data

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Singleton
    @Provides
    fun provideAppDatabase(application: Application): AppDatabase =
        Room.databaseBuilder(application, AppDatabase::class.java, "alarm_database").build()
}
