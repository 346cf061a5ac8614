/*
 * Declares a Room database with one table of UploadDataModel rows, using UploadDataConverters for
 * field types. CrashDetectionDatabase_Impl implements it.
 */
package com.weldetro.crash_detect.data.datasource.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldetro.crash_detect.data.datasource.database.converters.UploadDataConverters
import com.weldetro.crash_detect.data.datasource.database.dao.UploadDataDao
import com.weldetro.crash_detect.data.datasource.database.models.UploadDataModel
import com.weldetro.crash_detect.data.datasource.database.versioning.DATABASE_V1

/**
 * Log uploads that could not be sent yet, kept until the next successful upload.
 */
@Database(entities = [UploadDataModel::class], version = DATABASE_V1, exportSchema = false)
@TypeConverters(UploadDataConverters::class)
abstract class CrashDetectionDatabase : RoomDatabase() {
    /**
     * The subclass builds one DAO on the first call and returns that same instance on every later
     * call.
     */
    abstract fun uploadDataDao(): UploadDataDao
}
