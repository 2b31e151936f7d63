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
     * With ABORT, an id that already exists makes the insert throw instead of overwriting. An
     * id of 0 lets Room generate a new id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAlarms(vararg alarms: AlarmEntity)

    @Update
    fun updateAlarms(vararg alarms: AlarmEntity)

    @Delete
    fun deleteAlarm(alarm: AlarmEntity)

    @Query("SELECT * FROM alarm_table where active != 0")
    fun getActiveAlarms(): List<AlarmEntity>

    /**
     * A row with the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCodes(vararg codes: ContentCode)

    /**
     * Room matches the row to delete by primary key only, so the other fields do not affect which
     * row is deleted.
     */
    @Delete
    fun deleteCode(code: ContentCode)

    /**
     * Emits the whole table again every time code_table changes, and emits an empty list when the
     * table has no rows.
     */
    @get:Query("SELECT * FROM code_table")
    val allCodes: Flowable<List<ContentCode>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM code_table where id == :id")
    fun getCodeById(id: Int): ContentCode?

    @Query("SELECT * FROM alarm_table WHERE id == :id")
    fun getAlarmById(id: Int): AlarmEntity?

    @get:Query("SELECT * FROM alarm_table")
    val allAlarms: Flowable<List<AlarmEntity>>
}
