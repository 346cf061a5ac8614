/*
 * Provides one Room database for the process and exposes its upload DAO, which Koin resolves from
 * that shared database instance.
 */
package com.weldetro.crash_detect.di

import androidx.room.Room
import com.weldetro.crash_detect.data.datasource.database.CrashDetectionDatabase
import com.weldetro.crash_detect.data.datasource.database.dao.UploadDataDao
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private const val DATABASE_NAME = "crash_detection_database"

val databaseModule = module {
    single {
        Room.databaseBuilder(
            context = androidContext(),
            klass = CrashDetectionDatabase::class.java,
            name = DATABASE_NAME
        ).build()
    }
    // Because both definitions are singles, every UploadDataDao consumer uses the same database
    // instance.
    single<UploadDataDao> {
        get<CrashDetectionDatabase>().uploadDataDao()
    }
}
