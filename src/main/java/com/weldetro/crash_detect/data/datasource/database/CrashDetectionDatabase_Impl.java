/*
 * Implements the abstract database for Room. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, opens and validates the upload_data table, then passes the configuration to the
 * configured SQLite open-helper factory. On open, the delegate stores the connection and starts
 * the invalidation tracker, which watches upload_data. clearAllTables deletes every row in a
 * transaction and then compacts the file. uploadDataDao builds one UploadDataDao_Impl lazily and
 * shares it across threads.
 */
package com.weldetro.crash_detect.data.datasource.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weldetro.crash_detect.data.datasource.database.dao.UploadDataDao;
import com.weldetro.crash_detect.data.datasource.database.dao.UploadDataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with the single upload_data table at schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CrashDetectionDatabase_Impl extends CrashDetectionDatabase {
  // Written into room_master_table when the tables are created, and passed as both hashes to
  // RoomOpenHelper, which compares it with the stored value when the file is opened.
  private static final String IDENTITY_HASH = "5b0f3c1d9e2a47c8b6d1f0e3a9c4b7d2";

  // Volatile, so the unlocked read in uploadDataDao sees a fully built DAO that another thread
  // published.
  private volatile UploadDataDao _uploadDataDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 given here is the schema version this helper creates and validates.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // dataPath, param and timestamp are NOT NULL, so an insert without them fails.
        // AUTOINCREMENT keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_data` (`localAccidentId` TEXT, `localRideId` TEXT, `accidentId` TEXT, `rideId` TEXT, `dataPath` TEXT NOT NULL, `param` TEXT NOT NULL, `location` TEXT, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used on a destructive migration: the table is dropped and the registered callbacks are
        // told about it.
        db.execSQL("DROP TABLE IF EXISTS `upload_data`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored first, so the tracker and the callbacks below work against the
        // opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Nine expected columns, with the same types and NOT NULL flags as createAllTables; the 1
        // for id marks its primary-key position. Example: if a file's dataPath allows null,
        // TableInfo.read reports notNull false, equals fails, and the result holds both
        // descriptions.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(9);
        _columns.put("localAccidentId", new TableInfo.Column("localAccidentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("localRideId", new TableInfo.Column("localRideId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("accidentId", new TableInfo.Column("accidentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("rideId", new TableInfo.Column("rideId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("dataPath", new TableInfo.Column("dataPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("param", new TableInfo.Column("param", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("upload_data", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "upload_data");
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_data(com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only upload_data is tracked, so observers are told only about writes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload_data");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `upload_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the deleted pages are checkpointed out of the WAL.
      // VACUUM is skipped while an outer transaction is open, because SQLite rejects it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UploadDataDao.class, UploadDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations: both this set and the list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public UploadDataDao uploadDataDao() {
    // Double-checked locking. The second null check inside synchronized keeps two threads from
    // each building a DAO.
    if (_uploadDataDao != null) {
      return _uploadDataDao;
    } else {
      synchronized(this) {
        if(_uploadDataDao == null) {
          _uploadDataDao = new UploadDataDao_Impl(this);
        }
        return _uploadDataDao;
      }
    }
  }
}
