package com.weldetro.smartset.data.datasource.database.versioning

import android.database.sqlite.SQLiteConstraintException
import androidx.room.migration.Migration

/**
 * [Migration] from version 11 to 12
 * In this migration DB adds three new columns for ride data
 * */
val MIGRATION_11_12 = migrationOf(11, 12) { dataBase ->
    dataBase.execSQL("ALTER TABLE 'ride_data' ADD COLUMN 'microphone_records' TEXT DEFAULT ''")
    // Unlike MIGRATION_7_8 these columns allow NULL, so the entity fields must stay nullable or
    // Room's schema check after migration fails. Existing rows get an empty string.
    dataBase.execSQL("ALTER TABLE 'ride_data' ADD COLUMN 'time_records' TEXT DEFAULT ''")
    dataBase.execSQL("ALTER TABLE 'ride_data' ADD COLUMN 'volume_records' TEXT DEFAULT ''")
}

/**
 * [Migration] from version 10 to 11
 * In this migration DB adds [RideDataEntity] UNIQUE index for [RideDataEntity.rideNumber] and [RideDataEntity.dbSessionId]
 * */
val MIGRATION_10_11 = migrationOf(10, 11) { dataBase ->
    try {
        // IF NOT EXISTS lets a rerun pass when the index is already there.
        dataBase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS 'index_ride_data_ride_number_session_id' ON 'ride_data' ('ride_number', 'session_id')")
    } catch (sqLiteConstraintException: SQLiteConstraintException) {
        // Existing duplicate rows block the unique index, so the ride data is cleared first
        dataBase.execSQL("DELETE FROM ride_data")
        // Runs on an empty table, so it cannot hit duplicates again; every earlier ride row is
        // lost.
        dataBase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS 'index_ride_data_ride_number_session_id' ON 'ride_data' ('ride_number', 'session_id')")
    }
}

/**
 * Database migration required for persistence ride mode data on database persistence.
 * It adds two tables for [RideDataEntity] and [RideSessionEntity] models.
 * */
val MIGRATION_9_10 = migrationOf(9, 10) { database ->
    database.execSQL("CREATE TABLE IF NOT EXISTS 'ride_session' ('session_id' TEXT PRIMARY KEY NOT NULL, 'session_date' INTEGER NOT NULL, 'device_serial' TEXT, 'device_fw' TEXT )")
    // session_id has no foreign key to ride_session, so rows are not removed with their session.
    // The microphone, time and volume columns arrive only in MIGRATION_11_12.
    database.execSQL("CREATE TABLE IF NOT EXISTS 'ride_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'ride_number' INTEGER NOT NULL, 'session_id' TEXT NOT NULL, 'ic_records' TEXT NOT NULL, 'fm_records' TEXT NOT NULL, 'music_records' TEXT NOT NULL, 'dmc_records' TEXT NOT NULL, 'ic_bridge_records' TEXT NOT NULL, 'misc_records' TEXT NOT NULL, 'mobile_bridge_records' TEXT NOT NULL, 'music_sharing_records' TEXT NOT NULL, 'phone_dail_records' TEXT NOT NULL, 'voice_assist_records' TEXT NOT NULL )")
}

/**
 * [Migration] required to insert new [Entity] - [PopupConfigLocal]
 * */
val MIGRATION_8_9 = migrationOf(8, 9) { database ->
    database.execSQL("CREATE TABLE IF NOT EXISTS 'popup_config' ('id' TEXT PRIMARY KEY NOT NULL, 'show_times' INTEGER NOT NULL, 'launch_counter' INTEGER NOT NULL, 'launch' INTEGER NOT NULL)")
}

/**
 * [Migration] from version 7 to 8
 * In this migration DB adds three new columns for audio music
 * * */
val MIGRATION_7_8 = migrationOf(7, 8) { database ->
    database.execSQL("ALTER TABLE 'audio_track' ADD COLUMN '_data' 'TEXT' NOT NULL DEFAULT ''")
    // SQLite only adds a NOT NULL column with a non-null default; existing tracks get empty
    // strings.
    database.execSQL("ALTER TABLE 'audio_track' ADD COLUMN 'relative_path' 'TEXT' NOT NULL DEFAULT ''")
    database.execSQL("ALTER TABLE 'audio_track' ADD COLUMN 'display_name' 'TEXT' NOT NULL DEFAULT ''")
}

/**
 * [Migration] required to insert new [Entity] - [EventLocal]
 * */
val MIGRATION_6_7 = migrationOf(6, 7) { database ->
    database.execSQL("CREATE TABLE IF NOT EXISTS 'EventLocal' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'serialNumber' TEXT NOT NULL, 'eventType' TEXT NOT NULL,'payload' TEXT NOT NULL)")
}

/**
 * [Migration] required to insert new [Entity] - [SubscriptionRequestStateLocal]
 * */
val MIGRATION_5_6 = migrationOf(5, 6) { database ->
    database.execSQL("CREATE TABLE IF NOT EXISTS 'SubscriptionRequestStateLocal' ('serialNumber' TEXT PRIMARY KEY NOT NULL, 'subscriptionId' TEXT NOT NULL)")
}

/**
 * [Migration] required to migrate [Entity] - [UserInfoLocal] which contains new field
 * */
val MIGRATION_4_5 = migrationOf(4, 5) { database ->
    database.execSQL("ALTER TABLE 'UserInfoLocal' ADD COLUMN 'isFreeTrialUsed' 'INTEGER' NOT NULL DEFAULT 0")
}

/**
 * [Migration] required to insert new [Entity]'s - [UserInfoLocal] and [DeviceInfoLocal]
 * */
val MIGRATION_3_4 = migrationOf(3, 4) { database ->
    database.execSQL("CREATE TABLE IF NOT EXISTS 'DeviceInfoLocal' ('serialNumber' TEXT PRIMARY KEY NOT NULL, 'activePPFSubscription' TEXT, 'pendingPPFSubscription' TEXT )")
    // isFreeTrialUsed is absent here; MIGRATION_4_5 adds it, so the migrations must run in order.
    database.execSQL("CREATE TABLE IF NOT EXISTS 'UserInfoLocal' ('id' INT PRIMARY KEY NOT NULL, 'activePPFSubscription' TEXT )")
}

/**
 * [Migration] required for adding music library entities in the local data base
 * */
val MIGRATION_2_3 = migrationOf(2, 3) { database ->
    database.execSQL("CREATE TABLE IF NOT EXISTS 'playlist' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'title' TEXT NOT NULL, 'artwork' TEXT NOT NULL, 'syncable' INTEGER NOT NULL, 'date_added' INTEGER NOT NULL, 'date_modified' INTEGER NOT NULL)")
    // playlist_id has no foreign key, so deleting a playlist does not remove its tracks.
    database.execSQL("CREATE TABLE IF NOT EXISTS 'audio_track' ('id' INTEGER NOT NULL, 'playlist_id' INTEGER NOT NULL, 'title' TEXT NOT NULL, 'artist' TEXT NOT NULL, 'album' TEXT NOT NULL, 'album_id' INTEGER NOT NULL, 'file_uri' TEXT NOT NULL, 'duration' INTEGER NOT NULL, 'size' INTEGER NOT NULL, 'artwork_uri' TEXT NOT NULL, 'year' INTEGER NOT NULL, 'favorite' INTEGER NOT NULL, 'mime_type' TEXT NOT NULL, 'num_tracks' INTEGER NOT NULL, 'deleted' INTEGER NOT NULL, 'date_added' INTEGER NOT NULL, 'date_modified' INTEGER NOT NULL, PRIMARY KEY('id'))")
    // A file_uri can exist in only one row, so the same file cannot be listed under two
    // playlist_id values.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS 'index_audio_track_file_uri' ON 'audio_track' ('file_uri')")
}

/**
 * [Migration] required to migrate new fields in [IntercomGroupModel] entity
 * */
val MIGRATION_1_2 = migrationOf(1, 2) { database ->
    database.execSQL("ALTER TABLE 'IntercomGroupModel' ADD COLUMN 'dmc_channel' 'INTEGER' NOT NULL DEFAULT 0")
    // Existing groups get 0 for both columns.
    database.execSQL("ALTER TABLE 'IntercomGroupModel' ADD COLUMN 'dmc_version' 'INTEGER' NOT NULL DEFAULT 0")
}
