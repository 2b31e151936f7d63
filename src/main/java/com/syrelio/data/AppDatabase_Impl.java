/*
 * Room database implementation of AppDatabase over five tables: alarm_table, code_table,
 * exception_day_table, holiday_metadata_table and lift_light. createOpenHelper builds a
 * RoomOpenHelper delegate at schema version 6. Room calls its callbacks to create, drop, validate
 * and open the schema as the file is first opened or migrated. Each of the three DAO getters
 * builds its DAO once, lazily, under a lock on this database, and getRequiredTypeConverters
 * reports the converters those DAO classes need. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package com.syrelio.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syrelio.data.dao.AlarmCodeDaoImpl;
import com.syrelio.data.dao.AlarmDao;
import com.syrelio.data.dao.HolidayDaoImpl;
import com.syrelio.data.dao.HolidayDao;
import com.syrelio.data.dao.LightDaoImpl;
import com.syrelio.data.dao.LightDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO written inside the synchronized block is visible to threads that read it on
  // the unlocked fast path.
  private volatile AlarmDao alarmDaoInstance;

  // Caches the HolidayDao that getHolidayMetadataDao returns, using the same volatile
  // double-checked pattern as alarmDaoInstance.
  private volatile HolidayDao codeDaoInstance;

  // Caches the LightDao that getLiftLightDao returns.
  private volatile LightDao exceptionDayDaoInstance;

  @Override
  public AlarmDao getAlarmDao() {
    // Fast path: once the field is set, the DAO is returned without locking.
    if (alarmDaoInstance != null) {
      return alarmDaoInstance;
    } else {
      synchronized(this) {
        // Second check under the lock. Two threads that both saw null on the fast path would
        // otherwise each build a DAO, and callers could hold different instances.
        if(alarmDaoInstance == null) {
          alarmDaoInstance = new AlarmCodeDaoImpl(this);
        }
        return alarmDaoInstance;
      }
    }
  }

  @Override
  public HolidayDao getHolidayMetadataDao() {
    if (codeDaoInstance != null) {
      return codeDaoInstance;
    } else {
      synchronized(this) {
        // Same double-checked steps as getAlarmDao. The lock is the database object itself, so all
        // three getters share one monitor.
        if(codeDaoInstance == null) {
          codeDaoInstance = new HolidayDaoImpl(this);
        }
        return codeDaoInstance;
      }
    }
  }

  @Override
  public LightDao getLiftLightDao() {
    if (exceptionDayDaoInstance != null) {
      return exceptionDayDaoInstance;
    } else {
      synchronized(this) {
        if(exceptionDayDaoInstance == null) {
          exceptionDayDaoInstance = new LightDaoImpl(this);
        }
        return exceptionDayDaoInstance;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty. The tracker watches only the
    // five table names listed.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table left out of this list would not trigger invalidation for anything observing it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm_table","code_table","exception_day_table","holiday_metadata_table","lift_light");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Room compares version 6 with the version stored in the file to decide whether migrations
    // run.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Of these columns only turn_on_light has DEFAULT 0. onValidateSchema expects the same
        // default ("0"), so the two must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarm_time` INTEGER NOT NULL, `vibration` INTEGER NOT NULL, `label` TEXT, `enable_exception_day` INTEGER NOT NULL, `active` INTEGER NOT NULL, `turn_on_light` INTEGER NOT NULL DEFAULT 0, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `sound_type` INTEGER, `sound_uri` TEXT, `turn_of_method_type` INTEGER, `turn_of_method_code_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `code_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `format` TEXT)");
        // Unique on the (content, format) pair. Inserting the same pair twice breaks the
        // constraint, while the same content with another format is allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_code_table_content_format` ON `code_table` (`content`, `format`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exception_day_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateColumn` INTEGER, `description` TEXT, `created_by` INTEGER NOT NULL)");
        // At most one row per dateColumn value. SQLite treats NULLs as distinct, so several rows
        // with a null date can coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_exception_day_table_dateColumn` ON `exception_day_table` (`dateColumn`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `holiday_metadata_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country_code` TEXT, `region` TEXT, `version` INTEGER NOT NULL, `year` INTEGER NOT NULL)");
        // One row per (country_code, year) pair.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_holiday_metadata_table_country_code_year` ON `holiday_metadata_table` (`country_code`, `year`)");
        // lift_light uses a TEXT primary key that the caller supplies, not an AUTOINCREMENT
        // integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lift_light` (`id` TEXT NOT NULL, `label` TEXT NOT NULL, `connected` INTEGER NOT NULL, `power` TEXT NOT NULL, `brightness` REAL NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row stores the identity hash. RoomOpenHelper compares it on later opens with
        // the first hash argument passed below, so the two strings must match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f348c19758e667efd95d9bb454d846db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration. It drops every table, then notifies each registered
        // callback through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `alarm_table`");
        _db.execSQL("DROP TABLE IF EXISTS `code_table`");
        _db.execSQL("DROP TABLE IF EXISTS `exception_day_table`");
        _db.execSQL("DROP TABLE IF EXISTS `holiday_metadata_table`");
        _db.execSQL("DROP TABLE IF EXISTS `lift_light`");
        // The guard covers the case where mCallbacks is null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file; here it only forwards to the registered
        // callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before the callbacks run, so
        // callbacks see a database with tracking already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers before migrations run, so the migrations work on tables without
        // them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table's expected shape is built as a TableInfo and compared with what
        // TableInfo.read finds in the file. The first mismatch returns an invalid result that
        // names the table with its expected and found shapes, and Room then refuses to open the
        // database.
        final HashMap<String, TableInfo.Column> _columnsAlarmTable = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are name, SQL type, not-null flag, primary-key position and default
        // value. For example, id is INTEGER, not null and the first (only) key column, while other
        // columns have position 0.
        _columnsAlarmTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlarmTable.put("alarm_time", new TableInfo.Column("alarm_time", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("vibration", new TableInfo.Column("vibration", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsAlarmTable.put("enable_exception_day", new TableInfo.Column("enable_exception_day", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        // The "0" default must match DEFAULT 0 in createAllTables. A file created with another
        // default fails this check.
        _columnsAlarmTable.put("turn_on_light", new TableInfo.Column("turn_on_light", "INTEGER", true, 0, "0", 1));
        _columnsAlarmTable.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0, null, 1));
        _columnsAlarmTable.put("sound_type", new TableInfo.Column("sound_type", "INTEGER", false, 0, null, 1));
        _columnsAlarmTable.put("sound_uri", new TableInfo.Column("sound_uri", "TEXT", false, 0, null, 1));
        _columnsAlarmTable.put("turn_of_method_type", new TableInfo.Column("turn_of_method_type", "INTEGER", false, 0, null, 1));
        _columnsAlarmTable.put("turn_of_method_code_id", new TableInfo.Column("turn_of_method_code_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmTable = new TableInfo("alarm_table", _columnsAlarmTable, _foreignKeysAlarmTable, _indicesAlarmTable);
        final TableInfo _existingAlarmTable = TableInfo.read(_db, "alarm_table");
        if (! _infoAlarmTable.equals(_existingAlarmTable)) {
          return new RoomOpenHelper.ValidationResult(false, "alarm_table(com.syrelio.data.entity.AlarmDB).\n"
                  + " Expected:\n" + _infoAlarmTable + "\n"
                  + " Found:\n" + _existingAlarmTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCodeTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCodeTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCodeTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsCodeTable.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodeTable = new HashSet<TableInfo.Index>(1);
        // The index is checked by name, uniqueness and column order (content, format), matching
        // the CREATE UNIQUE INDEX in createAllTables.
        _indicesCodeTable.add(new TableInfo.Index("index_code_table_content_format", true, Arrays.asList("content", "format")));
        final TableInfo _infoCodeTable = new TableInfo("code_table", _columnsCodeTable, _foreignKeysCodeTable, _indicesCodeTable);
        final TableInfo _existingCodeTable = TableInfo.read(_db, "code_table");
        if (! _infoCodeTable.equals(_existingCodeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "code_table(com.syrelio.data.CodeDB).\n"
                  + " Expected:\n" + _infoCodeTable + "\n"
                  + " Found:\n" + _existingCodeTable);
        }
        final HashMap<String, TableInfo.Column> _columnsExceptionDayTable = new HashMap<String, TableInfo.Column>(4);
        _columnsExceptionDayTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsExceptionDayTable.put("dateColumn", new TableInfo.Column("dateColumn", "INTEGER", false, 0, null, 1));
        _columnsExceptionDayTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsExceptionDayTable.put("created_by", new TableInfo.Column("created_by", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExceptionDayTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExceptionDayTable = new HashSet<TableInfo.Index>(1);
        _indicesExceptionDayTable.add(new TableInfo.Index("index_exception_day_table_dateColumn", true, Arrays.asList("dateColumn")));
        final TableInfo _infoExceptionDayTable = new TableInfo("exception_day_table", _columnsExceptionDayTable, _foreignKeysExceptionDayTable, _indicesExceptionDayTable);
        final TableInfo _existingExceptionDayTable = TableInfo.read(_db, "exception_day_table");
        if (! _infoExceptionDayTable.equals(_existingExceptionDayTable)) {
          return new RoomOpenHelper.ValidationResult(false, "exception_day_table(com.syrelio.data.entity.ExceptionDayDB).\n"
                  + " Expected:\n" + _infoExceptionDayTable + "\n"
                  + " Found:\n" + _existingExceptionDayTable);
        }
        final HashMap<String, TableInfo.Column> _columnsHolidayMetadataTable = new HashMap<String, TableInfo.Column>(5);
        _columnsHolidayMetadataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHolidayMetadataTable.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsHolidayMetadataTable.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsHolidayMetadataTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsHolidayMetadataTable.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHolidayMetadataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHolidayMetadataTable = new HashSet<TableInfo.Index>(1);
        _indicesHolidayMetadataTable.add(new TableInfo.Index("index_holiday_metadata_table_country_code_year", true, Arrays.asList("country_code", "year")));
        final TableInfo _infoHolidayMetadataTable = new TableInfo("holiday_metadata_table", _columnsHolidayMetadataTable, _foreignKeysHolidayMetadataTable, _indicesHolidayMetadataTable);
        final TableInfo _existingHolidayMetadataTable = TableInfo.read(_db, "holiday_metadata_table");
        if (! _infoHolidayMetadataTable.equals(_existingHolidayMetadataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "holiday_metadata_table(com.syrelio.data.HolidayMetadataDB).\n"
                  + " Expected:\n" + _infoHolidayMetadataTable + "\n"
                  + " Found:\n" + _existingHolidayMetadataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsLiftLight = new HashMap<String, TableInfo.Column>(5);
        // lift_light's key is the TEXT id, and every column in this table is not-null.
        _columnsLiftLight.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsLiftLight.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsLiftLight.put("connected", new TableInfo.Column("connected", "INTEGER", true, 0, null, 1));
        _columnsLiftLight.put("power", new TableInfo.Column("power", "TEXT", true, 0, null, 1));
        _columnsLiftLight.put("brightness", new TableInfo.Column("brightness", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiftLight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiftLight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiftLight = new TableInfo("lift_light", _columnsLiftLight, _foreignKeysLiftLight, _indicesLiftLight);
        final TableInfo _existingLiftLight = TableInfo.read(_db, "lift_light");
        if (! _infoLiftLight.equals(_existingLiftLight)) {
          return new RoomOpenHelper.ValidationResult(false, "lift_light(com.syrelio.data.entity.LifxLightDB).\n"
                  + " Expected:\n" + _infoLiftLight + "\n"
                  + " Found:\n" + _existingLiftLight);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f348c19758e667efd95d9bb454d846db", "9e72504de8dfa21d30fd537dadf0f336");
    // The delegate is wrapped in a SQLite helper configuration that uses the context, file name
    // and helper factory from Room's DatabaseConfiguration. The helper returned here is the one
    // getOpenHelper() later hands out.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `alarm_table`");
      _db.execSQL("DELETE FROM `code_table`");
      _db.execSQL("DELETE FROM `exception_day_table`");
      _db.execSQL("DELETE FROM `holiday_metadata_table`");
      _db.execSQL("DELETE FROM `lift_light`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM can't run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, for Room's
    // check that the required type converters were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AlarmDao.class, AlarmCodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HolidayDao.class, HolidayDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LightDao.class, LightDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
