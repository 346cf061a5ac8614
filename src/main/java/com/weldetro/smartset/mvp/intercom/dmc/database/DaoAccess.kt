/*
 * Room data-access interface for the intercom_groups table. It writes whole group rows, returns
 * every row as LiveData that refreshes on table changes, and looks up one row by groupId, giving
 * null when there is none.
 */
package com.weldetro.smartset.mvp.intercom.dmc.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DaoAccess {
    /**
     * REPLACE overwrites an existing row with the same groupId instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(groupModel: IntercomGroupModel)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateGroup(groupModel: IntercomGroupModel)

    @Delete
    fun deleteGroup(groupModel: IntercomGroupModel)

    @Query("SELECT * FROM intercom_groups")
    fun getAllGroups(): LiveData<List<IntercomGroupModel>>

    @Query("SELECT * FROM intercom_groups where groupId=:groupId")
    fun queryGroupById(groupId: String): IntercomGroupModel?
}
