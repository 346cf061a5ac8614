/*
 * Registers a Koin module that builds one Room database, exposes each of its DAOs as a singleton,
 * and wires three repositories on top of those DAOs. Every definition is a lazy single, so nothing
 * is created until first requested, and then the same instance is reused. DAO definitions resolve
 * the database singleton, and repositories resolve DAOs plus other dependencies that must be
 * defined elsewhere in the Koin graph, or resolution fails at runtime.
 */
package com.weldetro.smartset.di

import androidx.room.Room
import com.weldetro.smartset.data.datasource.database.GroupDatabase
import com.weldetro.smartset.data.datasource.database.dao.EventDao
import com.weldetro.smartset.data.datasource.database.dao.GroupDao
import com.weldetro.smartset.data.datasource.database.dao.PlaylistDao
import com.weldetro.smartset.data.datasource.database.dao.PopupConfigDao
import com.weldetro.smartset.data.datasource.database.dao.RideDataDao
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionDao
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionRequestStateDao
import com.weldetro.smartset.data.datasource.database.dao.UserDao
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_1_2
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_10_11
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_11_12
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_2_3
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_3_4
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_4_5
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_5_6
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_6_7
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_7_8
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_8_9
import com.weldetro.smartset.data.datasource.database.versioning.MIGRATION_9_10
import com.weldetro.smartset.data.datasource.network.api.RideDataApi
import com.weldetro.smartset.data.repository.dmc_group.DMCGroupRepositoryImpl
import com.weldetro.smartset.data.repository.music.MusicPlaylistRepositoryImpl
import com.weldetro.smartset.data.repository.ride_data.RideDataRepositoryImpl
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.domain.datasource.music.source.MediaStoreDataSource
import com.weldetro.smartset.domain.datasource.preferences.DataCollectionDataSource
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.repository.dmc_group.DMCGroupRepository
import com.weldetro.smartset.domain.repository.music.playlist.MusicPlaylistRepository
import com.weldetro.smartset.domain.repository.ride_data.RideDataRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Room uses this as the database file name. Changing it would open a new, empty database and leave
 * the existing data in the old file.
 */
private const val DATABASE_NAME = "intercom_groups_database"

val databaseModule = module {

    // Database
    single<GroupDatabase> {
        // Room chains the registered migrations from the installed schema version up to the
        // version GroupDatabase declares. For example, a version 9 database runs MIGRATION_9_10,
        // then each later step in order. No destructive fallback is set, so a gap in the chain
        // makes Room throw when it opens the database.
        Room.databaseBuilder(
            androidContext(),
            GroupDatabase::class.java,
            DATABASE_NAME
        ).addMigrations(MIGRATION_1_2)
            .addMigrations(MIGRATION_2_3)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_5_6)
            .addMigrations(MIGRATION_6_7)
            .addMigrations(MIGRATION_7_8)
            .addMigrations(MIGRATION_8_9)
            .addMigrations(MIGRATION_9_10)
            .addMigrations(MIGRATION_10_11)
            .addMigrations(MIGRATION_11_12)
            .build()
    }

    // DAOs
    single<GroupDao> { get<GroupDatabase>().groupDao() }
    // Each DAO single calls get<GroupDatabase>(), so all DAOs share one database instance. The
    // first DAO request is what triggers the database build.
    single<SubscriptionDao> { get<GroupDatabase>().subscriptionDao() }
    single<UserDao> { get<GroupDatabase>().userDao() }
    single<PlaylistDao> { get<GroupDatabase>().playlistDao() }
    single<SubscriptionRequestStateDao> { get<GroupDatabase>().subscriptionRequestStateDao() }
    single<EventDao> { get<GroupDatabase>().eventDao() }
    single<PopupConfigDao> { get<GroupDatabase>().popupConfigDao() }
    // The accessor is ridingDataDao, but the binding type is RideDataDao, which is what callers
    // inject.
    single<RideDataDao> { get<GroupDatabase>().ridingDataDao() }

    // Repositories
    single<DMCGroupRepository> { DMCGroupRepositoryImpl(get<GroupDao>()) }
    // Arguments are passed by position and must match the constructor's parameter order.
    single<MusicPlaylistRepository> {
        MusicPlaylistRepositoryImpl(
            get<PermissionManager>(),
            get<CurrentPlaylistPreferences>(),
            get<PlaylistDao>(),
            get<MediaStoreDataSource>()
        )
    }
    // This repository combines the local RideDataDao with RideDataApi and
    // DataCollectionDataSource.
    single<RideDataRepository> {
        RideDataRepositoryImpl(get<RideDataDao>(), get<RideDataApi>(), get<DataCollectionDataSource>())
    }
}
