/*
 * Declares the Room database over five entity tables at schema version 6 and exposes three DAOs as
 * abstract properties, which DaoProvider reads. Under Room's rules, changing an entity's table
 * layout also needs a higher version number.
 */
package com.syrelio.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.syrelio.data.dao.AlarmDao
import com.syrelio.data.dao.HolidayDao
import com.syrelio.data.dao.LightDao
import com.syrelio.data.entity.AlarmEntity
import com.syrelio.data.entity.ExceptionDayEntity
import com.syrelio.data.entity.LifxLightDB

/**
 * AppDatabase_Impl creates the tables and the DAOs.
 */
@Database(
    entities = [AlarmEntity::class, ContentCode::class, ExceptionDayEntity::class,
        HolidayMetadataEntity::class, LifxLightDB::class],
    version = 6
)
abstract class AppDatabase : RoomDatabase() {
    abstract val alarmDao: AlarmDao

    abstract val holidayMetadataDao: HolidayDao

    abstract val liftLightDao: LightDao
}
