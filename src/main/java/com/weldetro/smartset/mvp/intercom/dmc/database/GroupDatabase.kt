package com.weldetro.smartset.mvp.intercom.dmc.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Changing IntercomGroupModel's columns needs a higher version; no schema file is exported.
 */
@Database(entities = [IntercomGroupModel::class], version = 5, exportSchema = false)
@TypeConverters(GroupConverter::class)
abstract class GroupDatabase : RoomDatabase() {

    abstract fun daoAccess(): DaoAccess
}
