/*
 * Defines the SQLite schema behind GroupDatabase through Room and builds the data-access objects
 * that use it. It creates, drops, validates and clears ten tables: groups, device and user
 * subscription state, playlists and audio tracks, subscription requests, events, popup settings,
 * ride sessions and ride data. createOpenHelper gives Room a RoomOpenHelper whose delegate runs
 * the DDL when the file is new and compares every table with its expected shape each time it
 * opens. The same ten table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means changing all
 * five together. Each of the eight DAO accessors builds its implementation once, on first use,
 * over this one database instance.
 */
package com.weldetro.smartset.data.datasource.database;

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

import com.weldetro.smartset.data.datasource.database.dao.EventDao;
import com.weldetro.smartset.data.datasource.database.dao.EventDao_Impl;
import com.weldetro.smartset.data.datasource.database.dao.GroupDao;
import com.weldetro.smartset.data.datasource.database.dao.GroupDao_Impl;
import com.weldetro.smartset.data.datasource.database.dao.PlaylistDao;
import com.weldetro.smartset.data.datasource.database.dao.PlaylistDao_Impl;
import com.weldetro.smartset.data.datasource.database.dao.PopupConfigDao;
import com.weldetro.smartset.data.datasource.database.dao.PopupConfigDao_Impl;
import com.weldetro.smartset.data.datasource.database.dao.RideDataDao;
import com.weldetro.smartset.data.datasource.database.dao.RideDataDao_Impl;
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionDao;
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionDao_Impl;
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionRequestStateDao;
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionRequestStateDao_Impl;
import com.weldetro.smartset.data.datasource.database.dao.UserDao;
import com.weldetro.smartset.data.datasource.database.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class: supplies the open helper, the invalidation tracker, the type-converter
 * and auto-migration requirements, and one lazily created DAO per abstract accessor of
 * GroupDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDatabase_Impl extends GroupDatabase {
  // Cached DAO instances, one field per accessor below, each null until its accessor first runs.
  // They are volatile so that a thread taking the unsynchronized fast path in an accessor sees a
  // fully constructed object published by another thread.
  private volatile GroupDao _groupDao;

  private volatile PlaylistDao _playlistDao;

  private volatile SubscriptionDao _subscriptionDao;

  private volatile UserDao _userDao;

  private volatile SubscriptionRequestStateDao _subscriptionRequestStateDao;

  private volatile EventDao _eventDao;

  private volatile PopupConfigDao _popupConfigDao;

  private volatile RideDataDao _rideDataDao;

  // Builds the SupportSQLiteOpenHelper that Room uses for every connection. Schema creation,
  // migration hooks and validation are wired in through the RoomOpenHelper callback, and the
  // helper itself comes from the factory carried in the DatabaseConfiguration.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate is built with schema version 12; RoomOpenHelper compares this with the stored
    // database version to decide between create, migrate or open. The two strings passed after the
    // delegate are the identity hash and the legacy hash that Room checks against
    // room_master_table. The first of them must equal the value inserted by createAllTables, or
    // opening the database fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      // Runs only when the database file has no schema yet. Every statement uses IF NOT EXISTS, so
      // running it a second time leaves existing tables and data untouched. The column lists here
      // must stay in step with onValidateSchema, because validation runs against whatever these
      // statements created.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // group_id is the primary key, so inserting a second row with the same group_id conflicts.
        // user_group_role is the only column here without NOT NULL, matching its notNull=false
        // entry in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IntercomGroupModel` (`group_id` TEXT NOT NULL, `member_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `number_of_units` INTEGER NOT NULL, `max_number_of_units` INTEGER NOT NULL, `riders_ids` TEXT NOT NULL, `unicast_ids` TEXT NOT NULL, `mask_lsb` INTEGER NOT NULL, `mask_msb` INTEGER NOT NULL, `dmc_channel` INTEGER NOT NULL, `dmc_version` INTEGER NOT NULL, `user_group_role` INTEGER, `groupState` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL, `members_list` TEXT NOT NULL, PRIMARY KEY(`group_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfoLocal` (`serialNumber` TEXT NOT NULL, `activePPFSubscription` TEXT, `pendingPPFSubscription` TEXT, PRIMARY KEY(`serialNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoLocal` (`id` INTEGER NOT NULL, `activePPFSubscription` TEXT, `isFreeTrialUsed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT means SQLite hands out ids from its sequence table and does not reuse the
        // id of a deleted row. EventLocal and ride_data declare their ids the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artwork` TEXT NOT NULL, `syncable` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `audio_track` (`id` INTEGER NOT NULL, `playlist_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `file_uri` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `artwork_uri` TEXT NOT NULL, `year` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `num_tracks` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `_data` TEXT NOT NULL, `relative_path` TEXT NOT NULL, `display_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Unique index on file_uri: two audio_track rows that share a file_uri cannot both exist,
        // even when their ids differ. How a conflicting insert is handled is decided by the DAO
        // statements.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audio_track_file_uri` ON `audio_track` (`file_uri`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionRequestStateLocal` (`serialNumber` TEXT NOT NULL, `subscriptionId` TEXT NOT NULL, PRIMARY KEY(`serialNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventLocal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serialNumber` TEXT NOT NULL, `eventType` TEXT NOT NULL, `payload` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `popup_config` (`id` TEXT NOT NULL, `show_times` INTEGER NOT NULL, `launch_counter` INTEGER NOT NULL, `launch` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ride_session` (`session_id` TEXT NOT NULL, `session_date` INTEGER NOT NULL, `device_serial` TEXT, `device_fw` TEXT, PRIMARY KEY(`session_id`))");
        // Only microphone_records, time_records and volume_records may hold NULL; the other record
        // columns are declared NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ride_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ride_number` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `ic_records` TEXT NOT NULL, `fm_records` TEXT NOT NULL, `music_records` TEXT NOT NULL, `dmc_records` TEXT NOT NULL, `ic_bridge_records` TEXT NOT NULL, `misc_records` TEXT NOT NULL, `mobile_bridge_records` TEXT NOT NULL, `music_sharing_records` TEXT NOT NULL, `phone_dail_records` TEXT NOT NULL, `voice_assist_records` TEXT NOT NULL, `microphone_records` TEXT, `time_records` TEXT, `volume_records` TEXT)");
        // Unique over the pair, not each column: rows (ride_number 3, session "a") and (3, "b")
        // can coexist, but a second (3, "a") conflicts.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ride_data_ride_number_session_id` ON `ride_data` (`ride_number`, `session_id`)");
        // Room keeps the schema identity in this bookkeeping table. INSERT OR REPLACE keeps a
        // single row under a fixed id, and the stored hash is what later opens compare against the
        // hashes given to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1fafbe41f612b8b3faa3754ef253d2b8')");
      }

      // Invoked when Room falls back to destroying the schema instead of migrating it. It drops
      // all ten tables, leaving room_master_table in place, and then notifies any registered
      // callbacks through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `IntercomGroupModel`");
        db.execSQL("DROP TABLE IF EXISTS `DeviceInfoLocal`");
        db.execSQL("DROP TABLE IF EXISTS `UserInfoLocal`");
        db.execSQL("DROP TABLE IF EXISTS `playlist`");
        db.execSQL("DROP TABLE IF EXISTS `audio_track`");
        db.execSQL("DROP TABLE IF EXISTS `SubscriptionRequestStateLocal`");
        db.execSQL("DROP TABLE IF EXISTS `EventLocal`");
        db.execSQL("DROP TABLE IF EXISTS `popup_config`");
        db.execSQL("DROP TABLE IF EXISTS `ride_session`");
        db.execSQL("DROP TABLE IF EXISTS `ride_data`");
        // mCallbacks is copied into a local and checked for null, because a database built without
        // callbacks leaves the field null.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Forwards the first-creation event to each registered callback; the tables already exist by
      // the time this runs.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration. The order matters: mDatabase is set
      // first so that Room's own members see the open connection, then the invalidation tracker is
      // initialised on it, and only then are user callbacks told, so that they can already query
      // and observe tables.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before any migration step runs, Room's helper removes the FTS sync triggers it manages, so
      // the migration runs without them in place.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migration here; validation of the resulting schema happens in
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each of the ten tables in turn by building the expected TableInfo and comparing it
      // with the one read from the live database. The first mismatch ends the check with a failed
      // ValidationResult whose message holds the table name, the entity class, and both
      // descriptions. Only when all ten match does it report success.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial capacity equals the column count; it sizes the map and has no effect on the
        // comparison.
        final HashMap<String, TableInfo.Column> _columnsIntercomGroupModel = new HashMap<String, TableInfo.Column>(15);
        // Column arguments are name, declared type, notNull, primary-key position, default value
        // and origin. Position 1 marks group_id as the first (and only) key column, and 0 marks a
        // non-key column; none of these columns declares a default, hence null.
        _columnsIntercomGroupModel.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("member_id", new TableInfo.Column("member_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("number_of_units", new TableInfo.Column("number_of_units", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("max_number_of_units", new TableInfo.Column("max_number_of_units", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("riders_ids", new TableInfo.Column("riders_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("unicast_ids", new TableInfo.Column("unicast_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("mask_lsb", new TableInfo.Column("mask_lsb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("mask_msb", new TableInfo.Column("mask_msb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("dmc_channel", new TableInfo.Column("dmc_channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("dmc_version", new TableInfo.Column("dmc_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here because the CREATE statement gives user_group_role no NOT NULL.
        // Flipping either side alone makes the two descriptions unequal and fails validation.
        _columnsIntercomGroupModel.put("user_group_role", new TableInfo.Column("user_group_role", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("groupState", new TableInfo.Column("groupState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntercomGroupModel.put("members_list", new TableInfo.Column("members_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected on this table, so an index added to the live
        // table by hand would also cause a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntercomGroupModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntercomGroupModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntercomGroupModel = new TableInfo("IntercomGroupModel", _columnsIntercomGroupModel, _foreignKeysIntercomGroupModel, _indicesIntercomGroupModel);
        // Reads the actual columns, foreign keys and indices of the named table from the open
        // connection. For a table that does not exist the result has no columns, which cannot
        // equal the expected description.
        final TableInfo _existingIntercomGroupModel = TableInfo.read(db, "IntercomGroupModel");
        // Validation stops at the first failing table, so the message names only that table even
        // if later ones differ too.
        if (!_infoIntercomGroupModel.equals(_existingIntercomGroupModel)) {
          return new RoomOpenHelper.ValidationResult(false, "IntercomGroupModel(com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel).\n"
                  + " Expected:\n" + _infoIntercomGroupModel + "\n"
                  + " Found:\n" + _existingIntercomGroupModel);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceInfoLocal = new HashMap<String, TableInfo.Column>(3);
        _columnsDeviceInfoLocal.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoLocal.put("activePPFSubscription", new TableInfo.Column("activePPFSubscription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceInfoLocal.put("pendingPPFSubscription", new TableInfo.Column("pendingPPFSubscription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfoLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfoLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfoLocal = new TableInfo("DeviceInfoLocal", _columnsDeviceInfoLocal, _foreignKeysDeviceInfoLocal, _indicesDeviceInfoLocal);
        final TableInfo _existingDeviceInfoLocal = TableInfo.read(db, "DeviceInfoLocal");
        if (!_infoDeviceInfoLocal.equals(_existingDeviceInfoLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceInfoLocal(com.weldetro.smartset.data.datasource.database.models.subscription.DeviceInfoLocal).\n"
                  + " Expected:\n" + _infoDeviceInfoLocal + "\n"
                  + " Found:\n" + _existingDeviceInfoLocal);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfoLocal = new HashMap<String, TableInfo.Column>(3);
        _columnsUserInfoLocal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoLocal.put("activePPFSubscription", new TableInfo.Column("activePPFSubscription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoLocal.put("isFreeTrialUsed", new TableInfo.Column("isFreeTrialUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoLocal = new TableInfo("UserInfoLocal", _columnsUserInfoLocal, _foreignKeysUserInfoLocal, _indicesUserInfoLocal);
        final TableInfo _existingUserInfoLocal = TableInfo.read(db, "UserInfoLocal");
        if (!_infoUserInfoLocal.equals(_existingUserInfoLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfoLocal(com.weldetro.smartset.data.datasource.database.models.subscription.UserInfoLocal).\n"
                  + " Expected:\n" + _infoUserInfoLocal + "\n"
                  + " Found:\n" + _existingUserInfoLocal);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(6);
        _columnsPlaylist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("artwork", new TableInfo.Column("artwork", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("syncable", new TableInfo.Column("syncable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableInfo _existingPlaylist = TableInfo.read(db, "playlist");
        if (!_infoPlaylist.equals(_existingPlaylist)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist(com.weldetro.smartset.data.datasource.database.models.music.PlaylistModel).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioTrack = new HashMap<String, TableInfo.Column>(20);
        _columnsAudioTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("playlist_id", new TableInfo.Column("playlist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("album", new TableInfo.Column("album", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("file_uri", new TableInfo.Column("file_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("artwork_uri", new TableInfo.Column("artwork_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("num_tracks", new TableInfo.Column("num_tracks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("_data", new TableInfo.Column("_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("relative_path", new TableInfo.Column("relative_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTrack.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioTrack = new HashSet<TableInfo.ForeignKey>(0);
        // audio_track is one of two tables with an expected index; its set must hold exactly the
        // unique file_uri index created in createAllTables.
        final HashSet<TableInfo.Index> _indicesAudioTrack = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, column list and per-column sort order. Renaming
        // the index, dropping uniqueness or changing the order in the CREATE statement without
        // changing this entry fails validation.
        _indicesAudioTrack.add(new TableInfo.Index("index_audio_track_file_uri", true, Arrays.asList("file_uri"), Arrays.asList("ASC")));
        final TableInfo _infoAudioTrack = new TableInfo("audio_track", _columnsAudioTrack, _foreignKeysAudioTrack, _indicesAudioTrack);
        final TableInfo _existingAudioTrack = TableInfo.read(db, "audio_track");
        if (!_infoAudioTrack.equals(_existingAudioTrack)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_track(com.weldetro.smartset.data.datasource.database.models.music.AudioTrackModel).\n"
                  + " Expected:\n" + _infoAudioTrack + "\n"
                  + " Found:\n" + _existingAudioTrack);
        }
        final HashMap<String, TableInfo.Column> _columnsSubscriptionRequestStateLocal = new HashMap<String, TableInfo.Column>(2);
        _columnsSubscriptionRequestStateLocal.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionRequestStateLocal.put("subscriptionId", new TableInfo.Column("subscriptionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionRequestStateLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionRequestStateLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionRequestStateLocal = new TableInfo("SubscriptionRequestStateLocal", _columnsSubscriptionRequestStateLocal, _foreignKeysSubscriptionRequestStateLocal, _indicesSubscriptionRequestStateLocal);
        final TableInfo _existingSubscriptionRequestStateLocal = TableInfo.read(db, "SubscriptionRequestStateLocal");
        if (!_infoSubscriptionRequestStateLocal.equals(_existingSubscriptionRequestStateLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "SubscriptionRequestStateLocal(com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionRequestStateLocal).\n"
                  + " Expected:\n" + _infoSubscriptionRequestStateLocal + "\n"
                  + " Found:\n" + _existingSubscriptionRequestStateLocal);
        }
        final HashMap<String, TableInfo.Column> _columnsEventLocal = new HashMap<String, TableInfo.Column>(4);
        _columnsEventLocal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventLocal.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventLocal.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventLocal.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventLocal = new TableInfo("EventLocal", _columnsEventLocal, _foreignKeysEventLocal, _indicesEventLocal);
        final TableInfo _existingEventLocal = TableInfo.read(db, "EventLocal");
        if (!_infoEventLocal.equals(_existingEventLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "EventLocal(com.weldetro.smartset.data.datasource.database.models.subscription.EventLocal).\n"
                  + " Expected:\n" + _infoEventLocal + "\n"
                  + " Found:\n" + _existingEventLocal);
        }
        final HashMap<String, TableInfo.Column> _columnsPopupConfig = new HashMap<String, TableInfo.Column>(4);
        _columnsPopupConfig.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupConfig.put("show_times", new TableInfo.Column("show_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupConfig.put("launch_counter", new TableInfo.Column("launch_counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupConfig.put("launch", new TableInfo.Column("launch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopupConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopupConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopupConfig = new TableInfo("popup_config", _columnsPopupConfig, _foreignKeysPopupConfig, _indicesPopupConfig);
        final TableInfo _existingPopupConfig = TableInfo.read(db, "popup_config");
        if (!_infoPopupConfig.equals(_existingPopupConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "popup_config(com.weldetro.smartset.data.datasource.database.models.popup.PopupConfigModel).\n"
                  + " Expected:\n" + _infoPopupConfig + "\n"
                  + " Found:\n" + _existingPopupConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsRideSession = new HashMap<String, TableInfo.Column>(4);
        _columnsRideSession.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideSession.put("session_date", new TableInfo.Column("session_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideSession.put("device_serial", new TableInfo.Column("device_serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideSession.put("device_fw", new TableInfo.Column("device_fw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRideSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRideSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRideSession = new TableInfo("ride_session", _columnsRideSession, _foreignKeysRideSession, _indicesRideSession);
        final TableInfo _existingRideSession = TableInfo.read(db, "ride_session");
        if (!_infoRideSession.equals(_existingRideSession)) {
          return new RoomOpenHelper.ValidationResult(false, "ride_session(com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel).\n"
                  + " Expected:\n" + _infoRideSession + "\n"
                  + " Found:\n" + _existingRideSession);
        }
        // Sixteen expected columns: the id key, ride_number, session_id and thirteen record
        // columns, of which the last three are nullable.
        final HashMap<String, TableInfo.Column> _columnsRideData = new HashMap<String, TableInfo.Column>(16);
        _columnsRideData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("ride_number", new TableInfo.Column("ride_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("ic_records", new TableInfo.Column("ic_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("fm_records", new TableInfo.Column("fm_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("music_records", new TableInfo.Column("music_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("dmc_records", new TableInfo.Column("dmc_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("ic_bridge_records", new TableInfo.Column("ic_bridge_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("misc_records", new TableInfo.Column("misc_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("mobile_bridge_records", new TableInfo.Column("mobile_bridge_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("music_sharing_records", new TableInfo.Column("music_sharing_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("phone_dail_records", new TableInfo.Column("phone_dail_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("voice_assist_records", new TableInfo.Column("voice_assist_records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("microphone_records", new TableInfo.Column("microphone_records", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("time_records", new TableInfo.Column("time_records", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRideData.put("volume_records", new TableInfo.Column("volume_records", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRideData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRideData = new HashSet<TableInfo.Index>(1);
        // The column order here, ride_number then session_id, must match the CREATE INDEX
        // statement; the two ASC entries give one sort order per column.
        _indicesRideData.add(new TableInfo.Index("index_ride_data_ride_number_session_id", true, Arrays.asList("ride_number", "session_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRideData = new TableInfo("ride_data", _columnsRideData, _foreignKeysRideData, _indicesRideData);
        final TableInfo _existingRideData = TableInfo.read(db, "ride_data");
        if (!_infoRideData.equals(_existingRideData)) {
          return new RoomOpenHelper.ValidationResult(false, "ride_data(com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel).\n"
                  + " Expected:\n" + _infoRideData + "\n"
                  + " Found:\n" + _existingRideData);
        }
        // Reached only when all ten tables matched. A null message is used because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1fafbe41f612b8b3faa3754ef253d2b8", "c58e74815c9a8cca1177c6470c8ccb14");
    // The sqlite configuration takes the context and database name from Room's configuration, with
    // the RoomOpenHelper above as its callback, so creation, migration and opening all go through
    // the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration builds the concrete helper, so the same code works with
    // whichever SQLite implementation the factory wraps.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the tracker which tables to observe for change notifications. The shadow-table map is
  // empty because no FTS tables are declared, and the view map is empty because the schema has no
  // views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table missing from this list would still be readable and writable, but observers watching
    // it would not be notified of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "IntercomGroupModel","DeviceInfoLocal","UserInfoLocal","playlist","audio_track","SubscriptionRequestStateLocal","EventLocal","popup_config","ride_session","ride_data");
  }

  // Empties every table while keeping the schema, in one transaction, then compacts the file.
  // Because of the rules below it must be called off the main thread and outside any open
  // transaction for the compaction to run.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and the VACUUM that follows can take
    // a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The deletes all share one transaction: if any of them throws, setTransactionSuccessful is
    // never reached and endTransaction rolls the whole set back, so tables are not left partly
    // cleared.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `IntercomGroupModel`");
      _db.execSQL("DELETE FROM `DeviceInfoLocal`");
      _db.execSQL("DELETE FROM `UserInfoLocal`");
      _db.execSQL("DELETE FROM `playlist`");
      _db.execSQL("DELETE FROM `audio_track`");
      _db.execSQL("DELETE FROM `SubscriptionRequestStateLocal`");
      _db.execSQL("DELETE FROM `EventLocal`");
      _db.execSQL("DELETE FROM `popup_config`");
      _db.execSQL("DELETE FROM `ride_session`");
      _db.execSQL("DELETE FROM `ride_data`");
      // Marks the transaction to commit; the commit itself happens in endTransaction in the
      // finally block.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, and then runs the clean-up
      // steps on either path.
      super.endTransaction();
      // A FULL checkpoint copies pages from the write-ahead log back into the main database file.
      // The query returns a cursor, which is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had a transaction open around
      // this call, the connection is still in one after endTransaction, and the file is left
      // uncompacted instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs. Room uses this
  // to check that every required converter was provided when the database was built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionRequestStateDao.class, SubscriptionRequestStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopupConfigDao.class, PopupConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RideDataDao.class, RideDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // An empty set: no auto-migration specs are required, so Room has none to instantiate or look
  // up.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so no automatic migrations are offered and version changes depend on
  // migrations registered elsewhere or on the destructive path in dropAllTables.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: once the field is set, readers return it without locking; only
  // the first callers pay for the lock. All eight accessors below follow this same pattern.
  @Override
  public GroupDao groupDao() {
    // Fast path with no locking; it relies on the field being volatile to see a completely built
    // instance.
    if (_groupDao != null) {
      return _groupDao;
    } else {
      // Locks on the database object itself, so first-time creation of every DAO is serialized
      // through the same monitor.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the lock; without this recheck two instances could be
        // built and one returned caller would hold a different object.
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public SubscriptionDao subscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public SubscriptionRequestStateDao subscriptionRequestStateDao() {
    if (_subscriptionRequestStateDao != null) {
      return _subscriptionRequestStateDao;
    } else {
      synchronized(this) {
        if(_subscriptionRequestStateDao == null) {
          _subscriptionRequestStateDao = new SubscriptionRequestStateDao_Impl(this);
        }
        return _subscriptionRequestStateDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public PopupConfigDao popupConfigDao() {
    if (_popupConfigDao != null) {
      return _popupConfigDao;
    } else {
      synchronized(this) {
        if(_popupConfigDao == null) {
          _popupConfigDao = new PopupConfigDao_Impl(this);
        }
        return _popupConfigDao;
      }
    }
  }

  // Uses the same lazy pattern as the other accessors, backed by the _rideDataDao field and
  // creating a RideDataDao_Impl over this database.
  @Override
  public RideDataDao ridingDataDao() {
    if (_rideDataDao != null) {
      return _rideDataDao;
    } else {
      synchronized(this) {
        if(_rideDataDao == null) {
          _rideDataDao = new RideDataDao_Impl(this);
        }
        return _rideDataDao;
      }
    }
  }
}
