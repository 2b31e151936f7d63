/*
 * Stores alarms and content codes in a Room-managed SQLite database. Every write sends its
 * entities through one prepared-statement adapter inside its own transaction, and every read maps
 * cursor rows back into AlarmEntity or ContentCode objects. An alarm row flattens three nested
 * objects into plain columns: a DaySelection into seven weekday columns, a ToneEntity into
 * sound_type and sound_uri, and a FadeEntity into turn_of_method_type and turn_of_method_code_id.
 * The read paths rebuild a nested object only when at least one of its columns is non-null.
 * getAllAlarms and getAllCodes return Flowables that rerun their query whenever their table
 * changes, while the other reads return a single snapshot.
 */
package com.syrelio.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrelio.data.ContentCode;
import com.syrelio.data.DaySelection;
import com.syrelio.data.entity.AlarmEntity;
import com.syrelio.data.entity.FadeEntity;
import com.syrelio.data.entity.ToneEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Holds only the database and the adapters built once in the constructor, and the write methods
 * share them. Apart from those fields, no state carries over between calls, so one instance can
 * serve repeated calls against the same database.
 */
public final class AlarmCodeDaoImpl implements AlarmDao {
    /**
     * Every method uses this database. Write methods open, mark and end transactions on it, and
     * read methods run their cursors against it.
     */
    private final RoomDatabase database;

    /**
     * Writes new alarm rows with INSERT OR ABORT. An alarm whose non-zero id already exists makes
     * the statement fail instead of overwriting the stored row.
     */
    private final EntityInsertionAdapter<AlarmEntity> alarmInsertionAdapter;

    /**
     * Writes code rows with INSERT OR REPLACE. A ContentCode whose id already exists replaces the
     * stored row instead of failing, which is the opposite conflict rule from alarms.
     */
    private final EntityInsertionAdapter<ContentCode> codeInsertionAdapter;

    /**
     * Deletes alarm rows, matching by id alone.
     */
    private final EntityDeletionOrUpdateAdapter<AlarmEntity> alarmDeletionAdapter;

    /**
     * Deletes code rows, matching by id alone.
     */
    private final EntityDeletionOrUpdateAdapter<ContentCode> codeDeletionAdapter;

    /**
     * Rewrites every column of an existing alarm row, located by id.
     */
    private final EntityDeletionOrUpdateAdapter<AlarmEntity> alarmUpdateAdapter;

    /**
     * Builds each adapter against the given database, so they must be used with that same
     * instance. The column order in each SQL string must stay in step with the bind indexes in its
     * bind method, because values are matched only by position.
     */
    public AlarmCodeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.alarmInsertionAdapter = new EntityInsertionAdapter<AlarmEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new row id. For
                // example, an entity with id 0 gets the next free id, while an entity with id 7 is
                // stored with id 7. Placeholders 1 to 18 follow the column list from left to
                // right.
                return "INSERT OR ABORT INTO `alarm_table` (`id`,`alarm_time`,`vibration`,`label`,`enable_exception_day`,`active`,`turn_on_light`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`,`sound_type`,`sound_uri`,`turn_of_method_type`,`turn_of_method_code_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlarmEntity entity) {
                // Bound as-is. The nullif in the SQL decides whether this becomes a real id or
                // NULL.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getAlarmTime());
                // Booleans are stored as 1 or 0. The read paths map any non-zero value back to
                // true.
                stmt.bindLong(3, entity.isVibration() ? 1L : 0L);
                // A null label is stored as SQL NULL, and reading back a NULL gives a null label
                // again.
                if (entity.getLabel() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getLabel());
                }
                stmt.bindLong(5, entity.isEnableExceptionDay() ? 1L : 0L);
                stmt.bindLong(6, entity.isActive() ? 1L : 0L);
                stmt.bindLong(7, entity.isTurnOnLight() ? 1L : 0L);

                // A null DaySelection writes NULL into all seven day columns, and the read paths
                // then give back a null DaySelection. A non-null DaySelection with every day false
                // writes seven zeros instead, which reads back as a non-null DaySelection with
                // every day false. The two cases therefore stay distinct.
                final DaySelection day = entity.getWeekDays();
                if (day != null) {
                    stmt.bindLong(8, day.isMonday() ? 1L : 0L);
                    stmt.bindLong(9, day.isTuesday() ? 1L : 0L);
                    stmt.bindLong(10, day.isWednesday() ? 1L : 0L);
                    stmt.bindLong(11, day.isThursday() ? 1L : 0L);
                    stmt.bindLong(12, day.isFriday() ? 1L : 0L);
                    stmt.bindLong(13, day.isSaturday() ? 1L : 0L);
                    stmt.bindLong(14, day.isSunday() ? 1L : 0L);
                } else {
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }

                // A null tone writes NULL into both sound columns. A tone with a null URI stores
                // its type and a NULL URI. Because sound_type is then non-null, reading builds a
                // ToneEntity again, with a null URI.
                final ToneEntity tone = entity.getSound();
                if (tone != null) {
                    stmt.bindLong(15, tone.getSoundType());
                    if (tone.getSoundUri() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, tone.getSoundUri());
                    }
                } else {
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                }

                // A null turn-off method writes NULL into both method columns. Otherwise its type
                // and code id are stored as integers, and the code id is not checked against
                // code_table here.
                final FadeEntity fade = entity.getTurnOffMethod();
                if (fade != null) {
                    stmt.bindLong(17, fade.getMethodType());
                    stmt.bindLong(18, fade.getCodeId());
                } else {
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                }
            }
        };
        this.codeInsertionAdapter = new EntityInsertionAdapter<ContentCode>(database) {
            @Override
            public String createQuery() {
                // Uses the same nullif(?, 0) rule as alarms: a code with id 0 gets a newly
                // assigned id. Because of OR REPLACE, a code carrying an existing id overwrites
                // that row's content and format.
                return "INSERT OR REPLACE INTO `code_table` (`id`,`content`,`format`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContentCode entity) {
                // Bound as-is. An id of 0 becomes NULL through the nullif in the SQL.
                stmt.bindLong(1, entity.getId());
                // Null content and null format are each stored as SQL NULL and read back as null.
                if (entity.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getContent());
                }

                if (entity.getFormat() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getFormat());
                }
            }
        };
        this.alarmDeletionAdapter = new EntityDeletionOrUpdateAdapter<AlarmEntity>(database) {
            @Override
            public String createQuery() {
                // Only the id of the given entity matters. Its other fields are ignored, and an id
                // with no matching row deletes nothing.
                return "DELETE FROM `alarm_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlarmEntity entity) {
                // The single placeholder takes the entity's id.
                stmt.bindLong(1, entity.getId());
            }
        };
        this.codeDeletionAdapter = new EntityDeletionOrUpdateAdapter<ContentCode>(database) {
            @Override
            public String createQuery() {
                // Same rule as alarm deletion: the row is found by id, and the other fields play
                // no part.
                return "DELETE FROM `code_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContentCode entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        this.alarmUpdateAdapter = new EntityDeletionOrUpdateAdapter<AlarmEntity>(database) {
            @Override
            public String createQuery() {
                // Sets all eighteen columns, including id, and selects the row with placeholder
                // 19. Both get the entity's id, so the id itself never changes. If no row has that
                // id, nothing is updated and no error is raised. OR ABORT makes a constraint
                // failure stop the statement.
                return "UPDATE OR ABORT `alarm_table` SET `id` = ?,`alarm_time` = ?,`vibration` = ?,`label` = ?,`enable_exception_day` = ?,`active` = ?,`turn_on_light` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`sunday` = ?,`sound_type` = ?,`sound_uri` = ?,`turn_of_method_type` = ?,`turn_of_method_code_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlarmEntity entity) {
                // Indexes 1 to 18 repeat the insert adapter's binding exactly. A column added to
                // one must be added to the other in the same position.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getAlarmTime());
                stmt.bindLong(3, entity.isVibration() ? 1L : 0L);
                if (entity.getLabel() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getLabel());
                }
                stmt.bindLong(5, entity.isEnableExceptionDay() ? 1L : 0L);
                stmt.bindLong(6, entity.isActive() ? 1L : 0L);
                stmt.bindLong(7, entity.isTurnOnLight() ? 1L : 0L);

                // Null nested objects are written as NULL columns, just as on insert, so an update
                // can clear a weekday set, tone or turn-off method.
                final DaySelection day = entity.getWeekDays();
                if (day != null) {
                    stmt.bindLong(8, day.isMonday() ? 1L : 0L);
                    stmt.bindLong(9, day.isTuesday() ? 1L : 0L);
                    stmt.bindLong(10, day.isWednesday() ? 1L : 0L);
                    stmt.bindLong(11, day.isThursday() ? 1L : 0L);
                    stmt.bindLong(12, day.isFriday() ? 1L : 0L);
                    stmt.bindLong(13, day.isSaturday() ? 1L : 0L);
                    stmt.bindLong(14, day.isSunday() ? 1L : 0L);
                } else {
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }

                final ToneEntity tone = entity.getSound();
                if (tone != null) {
                    stmt.bindLong(15, tone.getSoundType());
                    if (tone.getSoundUri() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, tone.getSoundUri());
                    }
                } else {
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                }

                final FadeEntity fade = entity.getTurnOffMethod();
                if (fade != null) {
                    stmt.bindLong(17, fade.getMethodType());
                    stmt.bindLong(18, fade.getCodeId());
                } else {
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                }

                // The WHERE placeholder comes after the eighteen SET values and takes the same id
                // as index 1.
                stmt.bindLong(19, entity.getId());
            }
        };
        // The code update adapter is created but never kept or used.
        new EntityDeletionOrUpdateAdapter<ContentCode>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `code_table` SET `id` = ?,`content` = ?,`format` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContentCode entity) {
                stmt.bindLong(1, entity.getId());
                if (entity.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getContent());
                }
                if (entity.getFormat() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getFormat());
                }
                stmt.bindLong(4, entity.getId());
            }
        };
    }

    /**
     * Empty because every column is bound and read directly as a long, int or string, without any
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All given alarms go in under one transaction. If any insert throws, for example on a
     * duplicate id under OR ABORT, setTransactionSuccessful is skipped and endTransaction rolls
     * back the whole batch, including rows inserted earlier in the same call. Passing no alarms
     * commits an empty transaction.
     */
    @Override
    public void insertAlarms(final AlarmEntity... alarmEntity) {
        // Fails fast when called from inside a suspending transaction on this thread, before any
        // transaction is opened here.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.alarmInsertionAdapter.insert(alarmEntity);
            // Marks the work for commit. The commit itself happens only in endTransaction below.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs even after an exception, so the transaction is never left open. Without the
            // success mark it rolls back.
            this.database.endTransaction();
        }
    }

    /**
     * Inserts all given codes in one transaction. An existing id is replaced rather than failing,
     * so the only way a batch rolls back here is some other failure raised by the adapter.
     */
    @Override
    public void insertCodes(final ContentCode... content) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.codeInsertionAdapter.insert(content);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the alarm row whose id equals the entity's id, inside its own transaction. The
     * entity needs only a correct id.
     */
    @Override
    public void deleteAlarm(final AlarmEntity alarmEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.alarmDeletionAdapter.handle(alarmEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the code row whose id equals the entity's id, inside its own transaction. Alarm rows
     * whose turn_of_method_code_id pointed at it are left unchanged by this method.
     */
    @Override
    public void deleteCode(final ContentCode codeEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.codeDeletionAdapter.handle(codeEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each given alarm by id within one transaction. An alarm with no matching row is
     * skipped without error, and an exception from any one alarm rolls back the updates already
     * made in this call.
     */
    @Override
    public void updateAlarms(final AlarmEntity... alarmEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.alarmUpdateAdapter.handleMultiple(alarmEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs a one-shot, blocking query on the calling thread and returns a new list each time. An
     * empty table or no active rows gives an empty list, not null.
     */
    @Override
    public List<AlarmEntity> getActiveAlarms() {
        // Keeps rows where active is non-zero. A row whose active column is NULL is also left out,
        // because NULL != 0 is not true in SQL.
        final String _sql = "SELECT * FROM alarm_table where active != 0";
        // The statement comes from a shared pool, so it must be released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once before the loop. A missing column throws here,
            // before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
            final int _cursorIndexOfVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "vibration");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfEnableExceptionDay = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_exception_day");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfTurnOnLight = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_on_light");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
            final int _cursorIndexOfSoundType = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_type");
            final int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_uri");
            final int _cursorIndexOfTurnOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_of_method_type");
            final int _cursorIndexOfTurnOfMethodCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_of_method_code_id");
            // The list is sized up front from the row count, and rows are added in cursor order.
            final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DaySelection _tmpWeekDay;
                // The DaySelection is null only when all seven day columns are NULL. If even one
                // is set, all seven are read with getInt and compared with 0. For example, monday
                // = 1 and tuesday = 0 give Monday true and Tuesday false.
                if (_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpWeekDay = null;
                } else {
                    _tmpWeekDay = new DaySelection();
                    final boolean _tmpMonday;
                    _tmpMonday = _cursor.getInt(_cursorIndexOfMonday) != 0;
                    _tmpWeekDay.setMonday(_tmpMonday);
                    final boolean _tmpTuesday;
                    _tmpTuesday = _cursor.getInt(_cursorIndexOfTuesday) != 0;
                    _tmpWeekDay.setTuesday(_tmpTuesday);
                    final boolean _tmpWednesday;
                    _tmpWednesday = _cursor.getInt(_cursorIndexOfWednesday) != 0;
                    _tmpWeekDay.setWednesday(_tmpWednesday);
                    final boolean _tmpThursday;
                    _tmpThursday = _cursor.getInt(_cursorIndexOfThursday) != 0;
                    _tmpWeekDay.setThursday(_tmpThursday);
                    final boolean _tmpFriday;
                    _tmpFriday = _cursor.getInt(_cursorIndexOfFriday) != 0;
                    _tmpWeekDay.setFriday(_tmpFriday);
                    final boolean _tmpSaturday;
                    _tmpSaturday = _cursor.getInt(_cursorIndexOfSaturday) != 0;
                    _tmpWeekDay.setSaturday(_tmpSaturday);
                    final boolean _tmpSunday;
                    _tmpSunday = _cursor.getInt(_cursorIndexOfSunday) != 0;
                    _tmpWeekDay.setSunday(_tmpSunday);
                }
                final ToneEntity _tmpTone;
                // A ToneEntity is built when either sound column is non-null. The type is read
                // with getInt and the URI keeps its own null check, so a stored NULL URI comes
                // back as null.
                if (_cursor.isNull(_cursorIndexOfSoundType) && _cursor.isNull(_cursorIndexOfSoundUri)) {
                    _tmpTone = null;
                } else {
                    _tmpTone = new ToneEntity();
                    final int _tmpSoundType;
                    _tmpSoundType = _cursor.getInt(_cursorIndexOfSoundType);
                    _tmpTone.setSoundType(_tmpSoundType);
                    final String _tmpSoundUri;
                    if (_cursor.isNull(_cursorIndexOfSoundUri)) {
                        _tmpSoundUri = null;
                    } else {
                        _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
                    }
                    _tmpTone.setSoundUri(_tmpSoundUri);
                }
                final FadeEntity _tmpFade;
                // A FadeEntity is built when either method column is non-null, and both columns
                // are then read with getInt. The code id is written with bindLong but read back as
                // an int.
                if (_cursor.isNull(_cursorIndexOfTurnOfMethodType) && _cursor.isNull(_cursorIndexOfTurnOfMethodCodeId)) {
                    _tmpFade = null;
                } else {
                    _tmpFade = new FadeEntity();
                    final int _tmpTurnOffMethod;
                    _tmpTurnOffMethod = _cursor.getInt(_cursorIndexOfTurnOfMethodType);
                    _tmpFade.setMethodType(_tmpTurnOffMethod);
                    final int _tmpCodeId;
                    _tmpCodeId = _cursor.getInt(_cursorIndexOfTurnOfMethodCodeId);
                    _tmpFade.setCodeId(_tmpCodeId);
                }
                // The alarm object is filled only after its nested objects are built. The nested
                // objects, possibly null, are attached last.
                final AlarmEntity _item;
                _item = new AlarmEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpTime;
                // alarm_time is read as a long, matching the bindLong used when it is written.
                _tmpTime = _cursor.getLong(_cursorIndexOfAlarmTime);
                _item.setAlarmTime(_tmpTime);
                final boolean _tmpVibrate;
                _tmpVibrate = _cursor.getInt(_cursorIndexOfVibration) != 0;
                _item.setVibration(_tmpVibrate);
                final String _tmp;
                // A NULL label gives null, not an empty string.
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmp);
                final boolean _tmpToggleSkip;
                // Like the other flags, any non-zero value reads as true.
                _tmpToggleSkip = _cursor.getInt(_cursorIndexOfEnableExceptionDay) != 0;
                _item.setEnableExceptionDay(_tmpToggleSkip);
                final boolean _tmpToggle;
                _tmpToggle = _cursor.getInt(_cursorIndexOfActive) != 0;
                _item.setActive(_tmpToggle);
                final boolean _tmpTurnOnLight;
                _tmpTurnOnLight = _cursor.getInt(_cursorIndexOfTurnOnLight) != 0;
                _item.setTurnOnLight(_tmpTurnOnLight);
                _item.setWeekDays(_tmpWeekDay);
                _item.setSound(_tmpTone);
                _item.setTurnOffMethod(_tmpFade);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement happen whether or not mapping throws,
            // which returns the statement to its pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The single statement is acquired once and reused for every emission. RxRoom reruns call()
     * each time alarm_table is reported as changed, so subscribers get a fresh full list after
     * each insert, update or delete through this database.
     */
    @Override
    public Flowable<List<AlarmEntity>> getAllAlarms() {
        final String _sql = "SELECT * FROM alarm_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query does not run inside a transaction. The table name array sets which
        // invalidations trigger a new query.
        return RxRoom.createFlowable(this.database, false, new String[]{"alarm_table"}, new Callable<List<AlarmEntity>>() {
            // The pooled statement is released only when this Callable is finalized. It cannot be
            // released after each call because the next emission reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<AlarmEntity> call() throws Exception {
                // Runs against the enclosing instance's database each time call() runs.
                final Cursor _cursor = DBUtil.query(AlarmCodeDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
                    final int _cursorIndexOfVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "vibration");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfEnableExceptionDay = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_exception_day");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfTurnOnLight = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_on_light");
                    final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
                    final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
                    final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
                    final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
                    final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
                    final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
                    final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
                    final int _cursorIndexOfSoundType = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_type");
                    final int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_uri");
                    final int _cursorIndexOfTurnOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_of_method_type");
                    final int _cursorIndexOfTurnOfMethodCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_of_method_code_id");
                    // Each emission builds a new list, so lists from earlier emissions are not
                    // changed afterwards.
                    final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DaySelection _tmpWeekDay;
                        // Same null rule as getActiveAlarms: the DaySelection is null only when
                        // all seven day columns are NULL.
                        if (_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday)) {
                            _tmpWeekDay = null;
                        } else {
                            _tmpWeekDay = new DaySelection();
                            final boolean _tmpMonday;
                            _tmpMonday = _cursor.getInt(_cursorIndexOfMonday) != 0;
                            _tmpWeekDay.setMonday(_tmpMonday);
                            final boolean _tmpTuesday;
                            _tmpTuesday = _cursor.getInt(_cursorIndexOfTuesday) != 0;
                            _tmpWeekDay.setTuesday(_tmpTuesday);
                            final boolean _tmpWednesday;
                            _tmpWednesday = _cursor.getInt(_cursorIndexOfWednesday) != 0;
                            _tmpWeekDay.setWednesday(_tmpWednesday);
                            final boolean _tmpThursday;
                            _tmpThursday = _cursor.getInt(_cursorIndexOfThursday) != 0;
                            _tmpWeekDay.setThursday(_tmpThursday);
                            final boolean _tmpFriday;
                            _tmpFriday = _cursor.getInt(_cursorIndexOfFriday) != 0;
                            _tmpWeekDay.setFriday(_tmpFriday);
                            final boolean _tmpSaturday;
                            _tmpSaturday = _cursor.getInt(_cursorIndexOfSaturday) != 0;
                            _tmpWeekDay.setSaturday(_tmpSaturday);
                            final boolean _tmpSunday;
                            _tmpSunday = _cursor.getInt(_cursorIndexOfSunday) != 0;
                            _tmpWeekDay.setSunday(_tmpSunday);
                        }
                        final ToneEntity _tmpTone;
                        // A ToneEntity is built when either sound column is non-null, and a NULL
                        // URI stays null.
                        if (_cursor.isNull(_cursorIndexOfSoundType) && _cursor.isNull(_cursorIndexOfSoundUri)) {
                            _tmpTone = null;
                        } else {
                            _tmpTone = new ToneEntity();
                            final int _tmpSoundType;
                            _tmpSoundType = _cursor.getInt(_cursorIndexOfSoundType);
                            _tmpTone.setSoundType(_tmpSoundType);
                            final String _tmpSoundUri;
                            if (_cursor.isNull(_cursorIndexOfSoundUri)) {
                                _tmpSoundUri = null;
                            } else {
                                _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
                            }
                            _tmpTone.setSoundUri(_tmpSoundUri);
                        }
                        final FadeEntity _tmpFade;
                        // A FadeEntity is built when either method column is non-null.
                        if (_cursor.isNull(_cursorIndexOfTurnOfMethodType) && _cursor.isNull(_cursorIndexOfTurnOfMethodCodeId)) {
                            _tmpFade = null;
                        } else {
                            _tmpFade = new FadeEntity();
                            final int _tmpTurnOffMethod;
                            _tmpTurnOffMethod = _cursor.getInt(_cursorIndexOfTurnOfMethodType);
                            _tmpFade.setMethodType(_tmpTurnOffMethod);
                            final int _tmpCodeId;
                            _tmpCodeId = _cursor.getInt(_cursorIndexOfTurnOfMethodCodeId);
                            _tmpFade.setCodeId(_tmpCodeId);
                        }
                        final AlarmEntity _item;
                        _item = new AlarmEntity();
                        final int _tmpId;
                        // The alarm fields are mapped exactly as in getActiveAlarms. A change to
                        // one mapping must be repeated in the other read methods.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfAlarmTime);
                        _item.setAlarmTime(_tmpTime);
                        final boolean _tmpVibrate;
                        _tmpVibrate = _cursor.getInt(_cursorIndexOfVibration) != 0;
                        _item.setVibration(_tmpVibrate);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfLabel);
                        }
                        _item.setLabel(_tmp);
                        final boolean _tmpToggleSkip;
                        _tmpToggleSkip = _cursor.getInt(_cursorIndexOfEnableExceptionDay) != 0;
                        _item.setEnableExceptionDay(_tmpToggleSkip);
                        final boolean _tmpToggle;
                        _tmpToggle = _cursor.getInt(_cursorIndexOfActive) != 0;
                        _item.setActive(_tmpToggle);
                        final boolean _tmpTurnOnLight;
                        _tmpTurnOnLight = _cursor.getInt(_cursorIndexOfTurnOnLight) != 0;
                        _item.setTurnOnLight(_tmpTurnOnLight);
                        _item.setWeekDays(_tmpWeekDay);
                        _item.setSound(_tmpTone);
                        _item.setTurnOffMethod(_tmpFade);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays acquired for the next
                    // run and is released in finalize.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Returns the alarm with the given id, or null when no row matches. The query runs
     * synchronously on the calling thread.
     */
    @Override
    public AlarmEntity getAlarmById(final int id) {
        final String _sql = "SELECT * FROM alarm_table WHERE id == ?";
        // Acquired with room for one argument, which is bound to placeholder 1 just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to a long for binding.
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
            final int _cursorIndexOfVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "vibration");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfEnableExceptionDay = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_exception_day");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfTurnOnLight = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_on_light");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
            final int _cursorIndexOfSoundType = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_type");
            final int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_uri");
            final int _cursorIndexOfTurnOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_of_method_type");
            final int _cursorIndexOfTurnOfMethodCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "turn_of_method_code_id");
            final AlarmEntity _result;
            // Only the first row is mapped. Any further rows with the same id would be ignored.
            if (_cursor.moveToFirst()) {
                final DaySelection _tmpWeekDay;
                // Same all-NULL rule for the DaySelection as in the list queries.
                if (_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpWeekDay = null;
                } else {
                    _tmpWeekDay = new DaySelection();
                    final boolean _tmpMonday;
                    _tmpMonday = _cursor.getInt(_cursorIndexOfMonday) != 0;
                    _tmpWeekDay.setMonday(_tmpMonday);
                    final boolean _tmpTuesday;
                    _tmpTuesday = _cursor.getInt(_cursorIndexOfTuesday) != 0;
                    _tmpWeekDay.setTuesday(_tmpTuesday);
                    final boolean _tmpWednesday;
                    _tmpWednesday = _cursor.getInt(_cursorIndexOfWednesday) != 0;
                    _tmpWeekDay.setWednesday(_tmpWednesday);
                    final boolean _tmpThursday;
                    _tmpThursday = _cursor.getInt(_cursorIndexOfThursday) != 0;
                    _tmpWeekDay.setThursday(_tmpThursday);
                    final boolean _tmpFriday;
                    _tmpFriday = _cursor.getInt(_cursorIndexOfFriday) != 0;
                    _tmpWeekDay.setFriday(_tmpFriday);
                    final boolean _tmpSaturday;
                    _tmpSaturday = _cursor.getInt(_cursorIndexOfSaturday) != 0;
                    _tmpWeekDay.setSaturday(_tmpSaturday);
                    final boolean _tmpSunday;
                    _tmpSunday = _cursor.getInt(_cursorIndexOfSunday) != 0;
                    _tmpWeekDay.setSunday(_tmpSunday);
                }
                final ToneEntity _tmpTone;
                // A ToneEntity is built when either sound column is non-null.
                if (_cursor.isNull(_cursorIndexOfSoundType) && _cursor.isNull(_cursorIndexOfSoundUri)) {
                    _tmpTone = null;
                } else {
                    _tmpTone = new ToneEntity();
                    final int _tmpSoundType;
                    _tmpSoundType = _cursor.getInt(_cursorIndexOfSoundType);
                    _tmpTone.setSoundType(_tmpSoundType);
                    final String _tmpSoundUri;
                    if (_cursor.isNull(_cursorIndexOfSoundUri)) {
                        _tmpSoundUri = null;
                    } else {
                        _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
                    }
                    _tmpTone.setSoundUri(_tmpSoundUri);
                }
                final FadeEntity _tmpFade;
                // A FadeEntity is built when either method column is non-null.
                if (_cursor.isNull(_cursorIndexOfTurnOfMethodType) && _cursor.isNull(_cursorIndexOfTurnOfMethodCodeId)) {
                    _tmpFade = null;
                } else {
                    _tmpFade = new FadeEntity();
                    final int _tmpTurnOffMethod;
                    _tmpTurnOffMethod = _cursor.getInt(_cursorIndexOfTurnOfMethodType);
                    _tmpFade.setMethodType(_tmpTurnOffMethod);
                    final int _tmpCodeId;
                    _tmpCodeId = _cursor.getInt(_cursorIndexOfTurnOfMethodCodeId);
                    _tmpFade.setCodeId(_tmpCodeId);
                }
                // Here the result object is built directly instead of being added to a list.
                _result = new AlarmEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfAlarmTime);
                _result.setAlarmTime(_tmpTime);
                final boolean _tmpVibrate;
                _tmpVibrate = _cursor.getInt(_cursorIndexOfVibration) != 0;
                _result.setVibration(_tmpVibrate);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfLabel);
                }
                _result.setLabel(_tmp);
                final boolean _tmpToggleSkip;
                _tmpToggleSkip = _cursor.getInt(_cursorIndexOfEnableExceptionDay) != 0;
                _result.setEnableExceptionDay(_tmpToggleSkip);
                final boolean _tmpToggle;
                _tmpToggle = _cursor.getInt(_cursorIndexOfActive) != 0;
                _result.setActive(_tmpToggle);
                final boolean _tmpTurnOnLight;
                _tmpTurnOnLight = _cursor.getInt(_cursorIndexOfTurnOnLight) != 0;
                _result.setTurnOnLight(_tmpTurnOnLight);
                _result.setWeekDays(_tmpWeekDay);
                _result.setSound(_tmpTone);
                _result.setTurnOffMethod(_tmpFade);
            } else {
                // No row means null. Callers must check for it before using the alarm.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and statement are released even when the id is not found or mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one code by id and returns it, or null when no row matches, on the calling thread.
     */
    @Override
    public ContentCode getCodeById(final int id) {
        final String _sql = "SELECT * FROM code_table where id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id fills the single placeholder before the query runs.
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final ContentCode _result;
            // Only the first matching row is mapped into the result.
            if (_cursor.moveToFirst()) {
                _result = new ContentCode();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.setContent(_tmpContent);
                final String _tmpFormat;
                // The check is written the other way round from the content column, but the effect
                // is the same: a NULL format gives null.
                if (!_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                } else {
                    _tmpFormat = null;
                }
                _result.setFormat(_tmpFormat);
            } else {
                // No matching code gives null, not an empty ContentCode.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs whether the row was found or not.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits the full code list and emits it again whenever code_table is invalidated. Changes to
     * alarm_table do not trigger a new emission.
     */
    @Override
    public Flowable<List<ContentCode>> getAllCodes() {
        final String _sql = "SELECT * FROM code_table";
        // Acquired once for the life of the Flowable and released only in finalize, like the
        // statement in getAllAlarms.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(this.database, false, new String[]{"code_table"}, new Callable<List<ContentCode>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<ContentCode> call() throws Exception {
                // Each run opens a new cursor over the same statement.
                final Cursor _cursor = DBUtil.query(AlarmCodeDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                    // A new list is built for each emission, and an empty table gives an empty
                    // list.
                    final List<ContentCode> _result = new ArrayList<ContentCode>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ContentCode _item;
                        _item = new ContentCode();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpContent;
                        // Content and format are each null-checked, so NULL columns come back as
                        // null fields.
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        _item.setContent(_tmpContent);
                        final String _tmpFormat;
                        if (_cursor.isNull(_cursorIndexOfFormat)) {
                            _tmpFormat = null;
                        } else {
                            _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                        }
                        _item.setFormat(_tmpFormat);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed, because the statement is reused by later
                    // emissions.
                    _cursor.close();
                }
            }
        });
    }

}
