/*
 * Holds one Room group database for the whole process. createDatabase builds it once, and the
 * other methods then save, delete and read intercom groups through it. Writes run on a background
 * thread via doAsync, while getGroups and getGroup run on the caller's thread. Until
 * createDatabase is called, every operation does nothing and every read returns null.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.Room
import org.jetbrains.anko.doAsync

object DatabaseManager {

    //region Fields

    val DATABASE_NAME = "intercom_groups_database"
    val DATABASE_LOG = "DatabaseManager"

    private var database: GroupDatabase? = null

    var currentGroup: IntercomGroupModel? = null

    //endregion

    //region Lifecycle

    fun createDatabase(context: Context) {

        // Locking on the class means concurrent first calls build only one instance; later calls
        // keep the existing database and ignore their context.
        synchronized(GroupDatabase::class) {

            if (database == null) {

                database = Room.databaseBuilder(
                    context,
                    GroupDatabase::class.java, DATABASE_NAME
                ).build()
            }
        }
    }

    //endregion

    //region Public Methods

    fun upsertGroup(group: IntercomGroupModel) {

        doAsync {

            val storedGroup = getGroup(group.groupId)

            if (storedGroup == null) {
                database?.daoAccess()?.insertGroup(group)
                Log.e(DATABASE_LOG, "Inserting new group ${group.groupId}")
            } else {
                database?.daoAccess()?.updateGroup(group)
                Log.e(DATABASE_LOG, "Updating group ${group.groupId}")
            }
        }
    }

    fun upsertCurrentGroup(group: IntercomGroupModel) {

        upsertGroup(group)
        // currentGroup is set at once, before the background write has finished.
        currentGroup = group
    }

    fun deleteGroup(group: IntercomGroupModel) {

        doAsync {
            database?.daoAccess()?.deleteGroup(group)
            Log.e(DATABASE_LOG, "Deleting group ${group.groupId}")
        }
    }

    fun getGroups(): LiveData<List<IntercomGroupModel>>? {

        Log.e(DATABASE_LOG, "Querying all groups")
        return database?.daoAccess()?.getAllGroups()
    }

    fun getGroup(groupId: String): IntercomGroupModel? {

        Log.e(DATABASE_LOG, "Querying group with id $groupId")
        return database?.daoAccess()?.queryGroupById(groupId)
    }

    //endregion
}
