/*
 * Stores LifxLightDB rows in the lift_light table through Room and reads them back. The
 * constructor builds two statement adapters tied to the given database. saveLight and removeLight
 * each run one of those adapters inside its own transaction, and getAllLights maps every row to a
 * new LifxLightDB. All three methods first assert they are not inside a suspending transaction.
 * Rows are keyed by id, and connected is stored as the integer 1 or 0.
 */
package com.syrelio.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrelio.data.entity.LifxLightDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access object for the `lift_light` table, which holds the selected LIFX lights.
 */
public final class LightDaoImpl implements LightDao {
    private final RoomDatabase database;

    /**
     * Writes a light row and overwrites any row that already has the same id.
     */
    private final EntityInsertionAdapter<LifxLightDB> lightInsertionAdapter;

    /**
     * Deletes the row whose id matches the entity's id. No other field is read, and an id with no
     * row deletes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<LifxLightDB> lightDeletionAdapter;

    public LightDaoImpl(RoomDatabase database) {
        this.database = database;
        this.lightInsertionAdapter = new EntityInsertionAdapter<LifxLightDB>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `lift_light` (`id`,`label`,`connected`,`power`,`brightness`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LifxLightDB entity) {
                // Bind indexes start at 1 and follow the column list in createQuery, so id is 1
                // and brightness is 5.
                stmt.bindString(1, entity.getId());
                stmt.bindString(2, entity.getLabel());
                // SQLite has no boolean type, so true is written as 1 and false as 0. getAllLights
                // reads any nonzero value back as true.
                stmt.bindLong(3, entity.getConnected() ? 1L : 0L);
                stmt.bindString(4, entity.getPower());
                stmt.bindDouble(5, entity.getBrightness());
            }
        };
        this.lightDeletionAdapter = new EntityDeletionOrUpdateAdapter<LifxLightDB>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `lift_light` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LifxLightDB entity) {
                stmt.bindString(1, entity.getId());
            }
        };
    }

    /**
     * Returns an empty list because every column is mapped by hand in this class, with no type
     * converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void saveLight(final LifxLightDB light) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the write back.
            this.lightInsertionAdapter.insert(light);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void removeLight(final LifxLightDB light) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the light's id and runs the delete, inside the same commit-or-rollback
            // pattern as saveLight.
            this.lightDeletionAdapter.handle(light);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<LifxLightDB> getAllLights() {
        final String _sql = "SELECT * FROM lift_light";
        // Takes a pooled statement with zero bind arguments. The release call in finally returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each column index is looked up once by name before the loop. A missing column throws
            // here, so no field is read from the wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
            // The list is sized to the row count, so an empty table gives an empty list, never
            // null.
            final List<LifxLightDB> _result = new ArrayList<LifxLightDB>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LifxLightDB _item = new LifxLightDB(
                        _cursor.getString(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfLabel),
                        _cursor.getInt(_cursorIndexOfConnected) != 0,
                        _cursor.getString(_cursorIndexOfPower),
                        _cursor.getDouble(_cursorIndexOfBrightness));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
