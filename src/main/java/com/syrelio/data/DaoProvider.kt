/*
 * Dagger module that takes each of the three DAOs from the AppDatabase the graph supplies and
 * keeps no copy itself.
 */
package com.syrelio.data

import com.syrelio.data.dao.AlarmDao
import com.syrelio.data.dao.HolidayDao
import com.syrelio.data.dao.LightDao
import dagger.Module
import dagger.Provides

@Module
class DaoProvider {
    @Provides
    fun provideAlarmDao(database: AppDatabase): AlarmDao = database.alarmDao

    @Provides
    fun provideHolidayMetadataDao(database: AppDatabase): HolidayDao = database.holidayMetadataDao

    @Provides
    fun provideLiftLightDao(database: AppDatabase): LightDao = database.liftLightDao
}
