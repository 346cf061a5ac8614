/*
 * Room database definition holding the single intercom_groups entity at schema version 5, with no
 * schema export. The listed converters let Room store non-primitive fields such as lists, the
 * group state, dates and the member list in columns. daoAccess is the entry point DatabaseManager
 * uses for every query.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldetro.smartset.data.datasource.database.converters.DateTypeConverter
import com.weldetro.smartset.data.datasource.database.converters.GroupRoleTypeConverter
import com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres.GroupMembersListTypeConverter
import com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres.GroupStateTypeConverter
import com.weldetro.smartset.mvp.intercom.dmc.database.type_converteres.IntListTypeConverter

@Database(entities = [IntercomGroupModel::class], version = 5, exportSchema = false)
@TypeConverters(IntListTypeConverter::class, GroupRoleTypeConverter::class, GroupStateTypeConverter::class,
    DateTypeConverter::class, GroupMembersListTypeConverter::class)
abstract class GroupDatabase : RoomDatabase() {

    abstract fun daoAccess(): DaoAccess
}
