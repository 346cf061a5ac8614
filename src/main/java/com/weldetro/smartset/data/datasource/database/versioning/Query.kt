/*
 * Keeps raw SQLite statements as compile-time constants, grouped by feature, for building and
 * changing the app database schema. The CREATE TABLE and CREATE INDEX statements use IF NOT
 * EXISTS, so running them again on a database that already has the object does nothing. The ALTER
 * TABLE ADD COLUMN statements have no such guard, and SQLite fails if the column already exists,
 * so each should run once per database. Columns added as NOT NULL carry a DEFAULT, because SQLite
 * refuses to add a NOT NULL column without a non-null default.
 */
package com.weldetro.smartset.data.datasource.database.versioning

object Query {
    object Subscription {
        const val CREATE_USER = "CREATE TABLE IF NOT EXISTS 'UserInfoLocal' ('id' INT PRIMARY KEY NOT NULL, 'activePPFSubscription' TEXT )"
        /**
         * Rows that already exist get 0 in the new column.
         */
        const val ADD_FIELD_TO_USER = "ALTER TABLE 'UserInfoLocal' ADD COLUMN 'isFreeTrialUsed' 'INTEGER' NOT NULL DEFAULT 0"
        const val CREATE_DEVICE_INFO = "CREATE TABLE IF NOT EXISTS 'DeviceInfoLocal' ('serialNumber' TEXT PRIMARY KEY NOT NULL, 'activePPFSubscription' TEXT, 'pendingPPFSubscription' TEXT )"
        const val CREATE_SUBSCRIPTION_REQUEST_STATE = "CREATE TABLE IF NOT EXISTS 'SubscriptionRequestStateLocal' ('serialNumber' TEXT PRIMARY KEY NOT NULL, 'subscriptionId' TEXT NOT NULL)"
        /**
         * AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so each new event gets
         * a higher id than any used before.
         */
        const val CREATE_EVENT = "CREATE TABLE IF NOT EXISTS 'EventLocal' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'serialNumber' TEXT NOT NULL, 'eventType' TEXT NOT NULL,'payload' TEXT NOT NULL)"
    }
    object Ride {
        const val CREATE_RIDE_DATA_TABLE =
            "CREATE TABLE IF NOT EXISTS 'ride_data' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'ride_number' INTEGER NOT NULL, 'session_id' TEXT NOT NULL," +
                " 'ic_records' TEXT NOT NULL, 'fm_records' TEXT NOT NULL, 'music_records' TEXT NOT NULL, 'dmc_records' TEXT NOT NULL, 'ic_bridge_records' TEXT NOT NULL," +
                " 'misc_records' TEXT NOT NULL, 'mobile_bridge_records' TEXT NOT NULL, 'music_sharing_records' TEXT NOT NULL," +
                " 'phone_dail_records' TEXT NOT NULL, 'voice_assist_records' TEXT NOT NULL )"
        const val CREATE_RIDE_SESSION_TABLE =
            "CREATE TABLE IF NOT EXISTS 'ride_session' ('session_id' TEXT PRIMARY KEY NOT NULL, 'session_date' INTEGER NOT NULL, 'device_serial' TEXT, 'device_fw' TEXT )"
        /**
         * Removes every row but keeps the table and its schema.
         */
        const val DELETE_FROM_RIDE_DATA_TABLE = "DELETE FROM ride_data"
        /**
         * Allows only one row per (ride_number, session_id) pair; if existing rows already repeat
         * a pair, creating the index fails, and later inserts that repeat a pair are rejected.
         */
        const val CREATE_RIDE_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS 'index_ride_data_ride_number_session_id' ON 'ride_data' ('ride_number', 'session_id')"
        /**
         * Unlike the NOT NULL additions elsewhere, this column may hold null; rows that already
         * exist read as an empty string.
         */
        const val ADD_TIME_RECORDS_COLUMN = "ALTER TABLE 'ride_data' ADD COLUMN 'time_records' TEXT DEFAULT ''"
        const val ADD_VOLUME_RECORDS_COLUMN = "ALTER TABLE 'ride_data' ADD COLUMN 'volume_records' TEXT DEFAULT ''"
        const val ADD_MICROPHONE_RECORDS_COLUMN = "ALTER TABLE 'ride_data' ADD COLUMN 'microphone_records' TEXT DEFAULT ''"
    }
    object Intercom {
        const val ADD_DMC_VERSION = "ALTER TABLE 'IntercomGroupModel' ADD COLUMN 'dmc_version' 'INTEGER' NOT NULL DEFAULT 0"
        const val ADD_DMC_CHANNEL = "ALTER TABLE 'IntercomGroupModel' ADD COLUMN 'dmc_channel' 'INTEGER' NOT NULL DEFAULT 0"
    }
    object Audio {
        const val CREATE_PLAYLIST = "CREATE TABLE IF NOT EXISTS 'playlist' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'title' TEXT NOT NULL, 'artwork' TEXT NOT NULL, 'syncable' INTEGER NOT NULL, 'date_added' INTEGER NOT NULL, 'date_modified' INTEGER NOT NULL)"
        /**
         * The id is the primary key without AUTOINCREMENT, so the value is supplied with each
         * insert rather than generated, and the same id cannot appear in two playlists.
         */
        const val CREATE_AUDIO_TRACK =
            "CREATE TABLE IF NOT EXISTS 'audio_track' ('id' INTEGER NOT NULL, 'playlist_id' INTEGER NOT NULL, 'title' TEXT NOT NULL, 'artist' TEXT NOT NULL," +
                    " 'album' TEXT NOT NULL, 'album_id' INTEGER NOT NULL, 'file_uri' TEXT NOT NULL, 'duration' INTEGER NOT NULL, 'size' INTEGER NOT NULL," +
                    " 'artwork_uri' TEXT NOT NULL, 'year' INTEGER NOT NULL, 'favorite' INTEGER NOT NULL, 'mime_type' TEXT NOT NULL, 'num_tracks' INTEGER NOT NULL, 'deleted' INTEGER NOT NULL, 'date_added' INTEGER NOT NULL, 'date_modified' INTEGER NOT NULL, PRIMARY KEY('id'))"
        /**
         * A file_uri can appear in only one track row across all playlists; inserting a second row
         * with the same URI breaks the unique constraint.
         */
        const val CREATE_FILE_URI_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS 'index_audio_track_file_uri' ON 'audio_track' ('file_uri')"
        /**
         * Existing tracks get an empty display_name, and the column stays NOT NULL afterwards.
         */
        const val AUDIO_TRACK_ADD_DISPLAY_NAME_PATH = "ALTER TABLE 'audio_track' ADD COLUMN 'display_name' 'TEXT' NOT NULL DEFAULT ''"
        const val AUDIO_TRACK_ADD_RELATIVE_PATH = "ALTER TABLE 'audio_track' ADD COLUMN 'relative_path' 'TEXT' NOT NULL DEFAULT ''"
        const val AUDIO_TRACK_ADD_DATA = "ALTER TABLE 'audio_track' ADD COLUMN '_data' 'TEXT' NOT NULL DEFAULT ''"
    }
    object Popup {
        /**
         * The id here is TEXT, so rows are keyed by a string the caller chooses, not by a
         * generated number.
         */
        const val CREATE_POPUP_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS 'popup_config' ('id' TEXT PRIMARY KEY NOT NULL, 'show_times' INTEGER NOT NULL, 'launch_counter' INTEGER NOT NULL, 'launch' INTEGER NOT NULL)"
    }
}
