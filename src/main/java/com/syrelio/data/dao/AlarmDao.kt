package com.syrelio.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.syrelio.data.ContentCode
import com.syrelio.data.entity.AlarmEntity
import io.reactivex.Flowable

/**
 * Every method here runs its query on the calling thread, and Room rejects that on the main thread
 * unless the database allows it. The Flowable members are the exception because they run their
 * query when subscribed.
 */
@Dao
interface AlarmDao {
    /**
     * With FAIL, an alarmId that already exists makes the insert throw instead of overwriting. An
     * alarmId of 0 lets Room generate a new id.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertAlarms(vararg alarms: AlarmEntity)

    @Update
    fun updateAlarms(vararg alarms: AlarmEntity)

    @Delete
    fun deleteAlarm(alarm: AlarmEntity)

    @Query("select * from alarm")
    fun getAll(): List<AlarmEntity>

    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertRow(row: ContentCode)

    /**
     * Room matches the rows to delete by primary key only, so the other fields do not affect which
     * rows are deleted.
     */
    @Delete
    fun deleteRows(vararg rows: ContentCode)

    /**
     * Emits the whole table again every time contentCode changes, and emits an empty list when the
     * table has no rows.
     */
    @Query("select * from contentCode")
    fun getRowsFlowable(): Flowable<List<ContentCode>>

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from contentCode where id=:id")
    fun getRowById(id: Int): ContentCode?

    @Query("select * from alarm where alarmId=:id")
    fun getById(id: Int): AlarmEntity?

    @get:Query("select * from alarm")
    val allAlarmFlowable: Flowable<List<AlarmEntity>>
}
