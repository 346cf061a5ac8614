/*
 * Declares the app's Room database: ten entity classes become its tables, eight converters turn
 * non-column field types into storable values, and eight abstract getters hand out the DAOs. Room
 * generates the concrete subclass, and callers build one instance through a Room builder and run
 * their queries through those DAOs.
 */
package com.weldetro.smartset.data.datasource.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldetro.smartset.data.datasource.database.converters.ByteListTypeConverter
import com.weldetro.smartset.data.datasource.database.converters.DateTypeConverter
import com.weldetro.smartset.data.datasource.database.converters.EventPayloadConverter
import com.weldetro.smartset.data.datasource.database.converters.GroupMembersListTypeConverter
import com.weldetro.smartset.data.datasource.database.converters.GroupRoleTypeConverter
import com.weldetro.smartset.data.datasource.database.converters.GroupStateTypeConverter
import com.weldetro.smartset.data.datasource.database.converters.IntListTypeConverter
import com.weldetro.smartset.data.datasource.database.converters.PayPerFeatureConverters
import com.weldetro.smartset.data.datasource.database.dao.EventDao
import com.weldetro.smartset.data.datasource.database.dao.GroupDao
import com.weldetro.smartset.data.datasource.database.dao.PlaylistDao
import com.weldetro.smartset.data.datasource.database.dao.PopupConfigDao
import com.weldetro.smartset.data.datasource.database.dao.RideDataDao
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionDao
import com.weldetro.smartset.data.datasource.database.dao.SubscriptionRequestStateDao
import com.weldetro.smartset.data.datasource.database.dao.UserDao
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel
import com.weldetro.smartset.data.datasource.database.models.music.AudioTrackModel
import com.weldetro.smartset.data.datasource.database.models.music.PlaylistModel
import com.weldetro.smartset.data.datasource.database.models.popup.PopupConfigModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RideDataModel
import com.weldetro.smartset.data.datasource.database.models.ride_data.RidingSessionModel
import com.weldetro.smartset.data.datasource.database.models.subscription.DeviceInfoLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.EventLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.SubscriptionRequestStateLocal
import com.weldetro.smartset.data.datasource.database.models.subscription.UserInfoLocal

/**
 * Adding, removing or changing fields in any listed entity changes the schema. Room compares it
 * with the stored schema on open and fails unless this version is raised and a migration or
 * fallback is set on the builder.
 */
@Database(
    entities = [
        IntercomGroupModel::class,
        DeviceInfoLocal::class,
        UserInfoLocal::class,
        PlaylistModel::class,
        AudioTrackModel::class,
        SubscriptionRequestStateLocal::class,
        EventLocal::class,
        PopupConfigModel::class,
        RidingSessionModel::class,
        RideDataModel::class
    ],
    version = 12
)
@TypeConverters(
    value = [
        GroupMembersListTypeConverter::class,
        ByteListTypeConverter::class,
        IntListTypeConverter::class,
        GroupRoleTypeConverter::class,
        GroupStateTypeConverter::class,
        PayPerFeatureConverters::class,
        DateTypeConverter::class,
        EventPayloadConverter::class
    ]
)
/**
 * Abstract because Room generates the subclass at build time, including bodies for each DAO
 * getter; every DAO it returns works over this same database instance.
 */
abstract class GroupDatabase : RoomDatabase() {
    abstract fun groupDao(): GroupDao
    abstract fun userDao(): UserDao
    abstract fun ridingDataDao(): RideDataDao
    abstract fun playlistDao(): PlaylistDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun popupConfigDao(): PopupConfigDao
    abstract fun subscriptionRequestStateDao(): SubscriptionRequestStateDao
    abstract fun eventDao(): EventDao
}
