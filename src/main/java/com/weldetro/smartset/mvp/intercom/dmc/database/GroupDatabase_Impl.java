/*
 * Room's implementation of GroupDatabase, holding a single table, IntercomGroupModel.
 * createOpenHelper wraps a version 5 RoomOpenHelper delegate that creates, drops and validates
 * that table and fires the registered callbacks. createInvalidationTracker watches the same table
 * so observers hear of changes. daoAccess builds one DaoAccess_Impl on first use and returns it on
 * every later call.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDatabase_Impl extends GroupDatabase {
  // The field is volatile so the unlocked read in daoAccess sees an instance that another thread
  // has fully built.
  private volatile DaoAccess _daoAccess;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 5 is the schema version, and RoomOpenHelper compares it with the stored version to decide
    // whether migration runs. The two hash strings passed after the delegate are checked against
    // room_master_table to detect a changed schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns and NOT NULL flags here must match onValidateSchema's expected table
        // exactly, or validation fails on open. user_group_role is the only column without NOT
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IntercomGroupModel` (`group_id` TEXT NOT NULL, `member_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `number_of_units` INTEGER NOT NULL, `max_number_of_units` INTEGER NOT NULL, `riders_ids` TEXT NOT NULL, `unicast_ids` TEXT NOT NULL, `mask_lsb` INTEGER NOT NULL, `mask_msb` INTEGER NOT NULL, `user_group_role` INTEGER, `groupState` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL, `members_list` TEXT NOT NULL, PRIMARY KEY(`group_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row stores the same identity hash that is passed to RoomOpenHelper below, and later
        // opens compare against it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40869d383dbe7663238cf8982b3e843f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This runs on a destructive migration, and the registered callbacks are told through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `IntercomGroupModel`");
        // The callback list is read once into a local, so the loop uses one list throughout.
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
        // mDatabase is assigned before the callbacks run, so they can already use the database.
        mDatabase = db;
        // The tracker is tied to this connection before anyone observes IntercomGroupModel.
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
        // FTS sync triggers are dropped before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity of 13 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsIntercomGroupModel = new HashMap<String, TableInfo.Column>(13);
        // A primary key position of 1 marks group_id as the only key column; 0 on the other
        // columns means they are not part of the key.
        _columnsIntercomGroupModel.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("member_id", new TableInfo.Column("member_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("number_of_units", new TableInfo.Column("number_of_units", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("max_number_of_units", new TableInfo.Column("max_number_of_units", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("riders_ids", new TableInfo.Column("riders_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("unicast_ids", new TableInfo.Column("unicast_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("mask_lsb", new TableInfo.Column("mask_lsb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("mask_msb", new TableInfo.Column("mask_msb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false only here, matching the INTEGER column that has no NOT NULL in
        // createAllTables.
        _columnsIntercomGroupModel.put("user_group_role", new TableInfo.Column("user_group_role", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("groupState", new TableInfo.Column("groupState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("members_list", new TableInfo.Column("members_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntercomGroupModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntercomGroupModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntercomGroupModel = new TableInfo("IntercomGroupModel", _columnsIntercomGroupModel, _foreignKeysIntercomGroupModel, _indicesIntercomGroupModel);
        // The actual table is read from the file and compared by columns, foreign keys and
        // indices.
        final TableInfo _existingIntercomGroupModel = TableInfo.read(db, "IntercomGroupModel");
        if (!_infoIntercomGroupModel.equals(_existingIntercomGroupModel)) {
          // An invalid result makes the open fail, and the message shows both the expected and the
          // found table.
          return new RoomOpenHelper.ValidationResult(false, "IntercomGroupModel(com.weldetro.smartset.mvp.intercom.dmc.database.IntercomGroupModel).\n"
                  + " Expected:\n" + _infoIntercomGroupModel + "\n"
                  + " Found:\n" + _existingIntercomGroupModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "40869d383dbe7663238cf8982b3e843f", "228c70bfc5589c58c044e03fff0e17eb");
    // config.name is the database file name, and Room passes null for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so IntercomGroupModel is the only observed table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "IntercomGroupModel");
  }

  @Override
  public void clearAllTables() {
    // The method refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction and is committed only if it reaches
      // setTransactionSuccessful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `IntercomGroupModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // These are the converter classes the DAO needs, which Room checks against the ones registered
    // on the builder.
    _typeConvertersMap.put(DaoAccess.class, DaoAccess_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The list is empty because there are no auto-migrations, so only migrations added to the
    // builder apply.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DaoAccess daoAccess() {
    // The fast path takes no lock once the instance exists.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      synchronized(this) {
        // Rechecking inside the lock stops two threads that both saw null from building two DAOs.
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(this);
        }
        return _daoAccess;
      }
    }
  }
}
