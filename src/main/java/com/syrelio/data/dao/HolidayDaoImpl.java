/*
 * Reads and writes two tables through the RoomDatabase given to the constructor: exception days,
 * found by id or date, and holiday metadata, found by country code and year. The constructor
 * prepares one adapter for each entity write and one reusable shared statement for each fixed
 * delete. Each blocking write runs in its own transaction, which commits only if no step threw.
 * Reads return RxJava sources that run their query when subscribed.
 */
package com.syrelio.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrelio.data.HolidayMetadataEntity;
import com.syrelio.data.entity.ExceptionDayEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * Room data access object for `exception_day_table` and `holiday_metadata_table`. Dates are stored
 * as epoch milliseconds through ExceptionDayEntity.DateConverter, also for query arguments.
 */
public final class HolidayDaoImpl implements HolidayDao {
    private final RoomDatabase database;

    /**
     * The same converter binds and reads dates, so a stored date and a date later passed as a
     * query bound become the same number.
     */
    private final ExceptionDayEntity.DateConverter dateConverter = new ExceptionDayEntity.DateConverter();

    /**
     * An id or date that is already stored makes the insert fail.
     */
    private final EntityInsertionAdapter<ExceptionDayEntity> exceptionDayInsertionAdapter;

    /**
     * Writes a metadata row, replacing a row with the same id or the same country and year.
     */
    private final EntityInsertionAdapter<HolidayMetadataEntity> holidayMetadataInsertionAdapter;

    /**
     * Deletes by id alone; the entity's date and description are not compared, and an id with no
     * row deletes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<ExceptionDayEntity> exceptionDayDeletionAdapter;

    /**
     * Rewrites all four columns of the row whose id equals the entity's id, so the id itself never
     * changes through this adapter.
     */
    private final EntityDeletionOrUpdateAdapter<ExceptionDayEntity> exceptionDayUpdateAdapter;

    /**
     * Each shared statement is built from its fixed SQL and handed out by acquire(); runStatement
     * returns it with release() so later calls can reuse it.
     */
    private final SharedSQLiteStatement clearExceptionDaysStatement;

    private final SharedSQLiteStatement deleteExceptionDaysBetweenStatement;

    private final SharedSQLiteStatement clearHolidaysStatement;

    private final SharedSQLiteStatement deleteHolidayMetadataStatement;

    public HolidayDaoImpl(RoomDatabase database) {
        this.database = database;
        this.exceptionDayInsertionAdapter = new EntityInsertionAdapter<ExceptionDayEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite picks a new row id. An entity with
                // id 0 is stored under a fresh id, and one with id 7 is stored as 7.
                return "INSERT OR FAIL INTO `exception_day_table` (`id`,`dateColumn`,`description`,`created_by`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExceptionDayEntity entity) {
                bindExceptionDay(stmt, entity);
            }
        };
        this.holidayMetadataInsertionAdapter = new EntityInsertionAdapter<HolidayMetadataEntity>(database) {
            @Override
            public String createQuery() {
                // Here too, id 0 means a fresh row id: saving id 0 for a country and year already
                // stored drops the old row and writes the new one under a new id.
                return "INSERT OR REPLACE INTO `holiday_metadata_table` (`id`,`country_code`,`region`,`version`,`year`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HolidayMetadataEntity entity) {
                // Indexes 1 to 5 follow the column list in createQuery, so a column added there
                // must be bound here at the same position.
                stmt.bindLong(1, entity.getId());
                // A null country code is stored as NULL. SQLite treats NULLs as distinct in a
                // unique index, so such rows never replace one another.
                if (entity.getCountryCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getCountryCode());
                }
                if (entity.getRegion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getRegion());
                }
                stmt.bindLong(4, entity.getVersion());
                stmt.bindLong(5, entity.getYear());
            }
        };
        this.exceptionDayDeletionAdapter = new EntityDeletionOrUpdateAdapter<ExceptionDayEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `exception_day_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExceptionDayEntity entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        this.exceptionDayUpdateAdapter = new EntityDeletionOrUpdateAdapter<ExceptionDayEntity>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint clash throws out of handle, so the caller's
                // transaction ends unmarked and rolls back.
                return "UPDATE OR ABORT `exception_day_table` SET `id` = ?,`dateColumn` = ?,`description` = ?,`created_by` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExceptionDayEntity entity) {
                bindExceptionDay(stmt, entity);
                // Index 5 is the WHERE key and takes the same id that index 1 writes back.
                stmt.bindLong(5, entity.getId());
            }
        };
        this.clearExceptionDaysStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from exception_day_table";
            }
        };
        this.deleteExceptionDaysBetweenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The range includes the start and excludes the end. With bounds that convert to
                // 1000 and 2000, rows stored as 1000 and 1999 are deleted and a row at 2000 stays.
                return "DELETE FROM exception_day_table WHERE dateColumn >= ? AND dateColumn < ?";
            }
        };
        this.clearHolidaysStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM holiday_metadata_table";
            }
        };
        this.deleteHolidayMetadataStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM holiday_metadata_table WHERE id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Binds the four columns at indexes 1-4, in table order.
     */
    private void bindExceptionDay(SupportSQLiteStatement stmt, ExceptionDayEntity entity) {
        stmt.bindLong(1, entity.getId());
        bindDate(stmt, 2, entity.getDate());
        if (entity.getDescription() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.getDescription());
        }
        stmt.bindLong(4, entity.getCreatedBy());
    }

    /**
     * Binds NULL when the converter yields null. In SQL a comparison with NULL matches no row, so
     * a query bound this way returns nothing.
     */
    private void bindDate(SupportSQLiteProgram stmt, int index, Date date) {
        final Long _tmp = this.dateConverter.toTimestamp(date);
        if (_tmp == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, _tmp);
        }
    }

    /**
     * setTransactionSuccessful is reached only when executeUpdateDelete returns, so a statement
     * that throws is rolled back by endTransaction.
     */
    private void runStatement(SharedSQLiteStatement statement, SupportSQLiteStatement _stmt) {
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in finally, after the transaction ends, so the statement goes back even
            // when execution throws.
            statement.release(_stmt);
        }
    }

    @Override
    public void clearExceptionDays() {
        // Room's check that this blocking call is not made inside a transaction held by a
        // suspending caller.
        this.database.assertNotSuspendingTransaction();
        runStatement(this.clearExceptionDaysStatement, this.clearExceptionDaysStatement.acquire());
    }

    @Override
    public void deleteExceptionDay(final ExceptionDayEntity exceptionDay) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.exceptionDayDeletionAdapter.handle(exceptionDay);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Maybe<ExceptionDayEntity> getExceptionDayByDate(final Date date) {
        // Matches the exact stored number, so a Date one millisecond off the stored one finds no
        // row.
        return queryExceptionDay("SELECT * FROM exception_day_table WHERE dateColumn = ? LIMIT 1", date);
    }

    @Override
    public Maybe<ExceptionDayEntity> getUpcomingExceptionDays(final Date startDate) {
        // Yields the row with the smallest date at or after startDate; OFFSET 0 skips nothing.
        return queryExceptionDay("SELECT * FROM exception_day_table WHERE dateColumn >= ? ORDER BY dateColumn ASC LIMIT 1 OFFSET 0", startDate);
    }

    /**
     * The query runs on subscription; no matching row completes the Maybe empty.
     */
    private Maybe<ExceptionDayEntity> queryExceptionDay(final String _sql, final Date date) {
        // The date is bound now, when the Maybe is built, not at subscription; each subscription
        // reruns the same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        bindDate(_statement, 1, date);
        return Maybe.fromCallable(new Callable<ExceptionDayEntity>() {
            @Override
            protected void finalize() {
                // The statement stays bound as long as the callable lives, so every subscription
                // can rerun it; it is released when the callable is collected.
                _statement.release();
            }

            @Override
            public ExceptionDayEntity call() throws Exception {
                final List<ExceptionDayEntity> _list = readExceptionDays(_statement);
                // Only the first row is used; both queries already limit the result to one.
                return _list.isEmpty() ? null : _list.get(0);
            }
        });
    }

    @Override
    public Flowable<List<ExceptionDayEntity>> getExceptionDays(final Date startDate) {
        // startDate is bound once, so the lower bound stays fixed for the life of the Flowable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exception_day_table WHERE dateColumn >= ? ORDER BY dateColumn ASC", 1);
        bindDate(_statement, 1, startDate);
        // Room reruns the callable and emits a fresh list whenever exception_day_table changes, so
        // the Flowable keeps emitting until it is cancelled. The false argument means the query is
        // not wrapped in a transaction.
        return RxRoom.createFlowable(this.database, false, new String[]{"exception_day_table"}, new Callable<List<ExceptionDayEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<ExceptionDayEntity> call() throws Exception {
                return readExceptionDays(_statement);
            }
        });
    }

    private List<ExceptionDayEntity> readExceptionDays(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, so the column order of SELECT *
            // does not matter; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dateColumn");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final List<ExceptionDayEntity> _result = new ArrayList<ExceptionDayEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ExceptionDayEntity _item = new ExceptionDayEntity();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                // A NULL date is handed to the converter as null rather than read as 0.
                final Long _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
                _item.setDate(this.dateConverter.fromTimestamp(_tmp));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _item.setCreatedBy(_cursor.getInt(_cursorIndexOfCreatedBy));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void deleteExceptionDaysBetween(final Date startDate, final Date endDate) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteExceptionDaysBetweenStatement.acquire();
        bindDate(_stmt, 1, startDate);
        bindDate(_stmt, 2, endDate);
        runStatement(this.deleteExceptionDaysBetweenStatement, _stmt);
    }

    @Override
    public void insertExceptionDays(final ExceptionDayEntity... exceptionDays) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities go in one transaction. If the second of three clashes on its id, the
            // insert throws, the transaction is never marked successful, and the first row is
            // rolled back too.
            this.exceptionDayInsertionAdapter.insert(exceptionDays);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateExceptionDay(final ExceptionDayEntity exceptionDay) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An entity whose id has no row updates nothing and raises no error.
            this.exceptionDayUpdateAdapter.handle(exceptionDay);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clearHolidays() {
        this.database.assertNotSuspendingTransaction();
        runStatement(this.clearHolidaysStatement, this.clearHolidaysStatement.acquire());
    }

    @Override
    public void deleteHolidayMetadata(final int id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteHolidayMetadataStatement.acquire();
        _stmt.bindLong(1, id);
        runStatement(this.deleteHolidayMetadataStatement, _stmt);
    }

    @Override
    public void insertHolidayMetadata(final HolidayMetadataEntity holidayMetadata) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.holidayMetadataInsertionAdapter.insert(holidayMetadata);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Maybe<HolidayMetadataEntity> getHolidayMetadata(final String countryCode, final int year) {
        // The unique index on country_code and year allows at most one row for a non-null code, so
        // reading only the first row loses nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM holiday_metadata_table WHERE country_code = ? AND year = ?", 2);
        _statement.bindString(1, countryCode);
        _statement.bindLong(2, year);
        return Maybe.fromCallable(new Callable<HolidayMetadataEntity>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public HolidayMetadataEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(HolidayDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    HolidayMetadataEntity _result = null;
                    // moveToFirst is false on an empty cursor, so null is returned and the Maybe
                    // completes without a value.
                    if (_cursor.moveToFirst()) {
                        _result = new HolidayMetadataEntity();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setCountryCode(_cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode));
                        _result.setRegion(_cursor.isNull(_cursorIndexOfRegion) ? null : _cursor.getString(_cursorIndexOfRegion));
                        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
                        _result.setYear(_cursor.getInt(_cursorIndexOfYear));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
