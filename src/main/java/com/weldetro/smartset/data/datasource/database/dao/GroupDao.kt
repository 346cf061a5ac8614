/*
 * Keeps intercom groups in the intercom_group table, and observers follow them through a Flow
 * while single groups are counted, looked up, written or removed.
 */
package com.weldetro.smartset.data.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldetro.smartset.data.datasource.database.models.intercom.IntercomGroupModel
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupDao {
    /**
     * Room runs this query again and emits a fresh list each time the intercom_group table
     * changes.
     */
    @Query("SELECT * FROM intercom_group")
    fun getAllGroups(): Flow<List<IntercomGroupModel>>

    @Query("SELECT COUNT(*) FROM intercom_group")
    fun getGroupsCount(): Int

    @Query("SELECT * FROM intercom_group WHERE groupId = :groupId")
    fun queryGroupById(groupId: String): IntercomGroupModel

    /**
     * REPLACE removes a row whose key conflicts and inserts the new one, so this call both adds
     * and updates a group.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertGroup(groupModel: IntercomGroupModel)

    @Delete
    fun deleteGroup(groupModel: IntercomGroupModel)
}
