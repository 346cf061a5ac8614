/*
 * Persists and reads intercom groups through GroupDao, converting between domain IntercomGroup
 * objects and the stored model with toModel and toGroup. Writes and deletes go straight to the
 * DAO, a single lookup is wrapped in query to produce a Result, and all groups are exposed as a
 * Flow that is re-mapped on each distinct emission.
 */
package com.weldetro.smartset.data.repository.database

import android.util.Log
import com.weldetro.smartset.data.datasource.database.dao.GroupDao
import com.weldetro.smartset.data.mapping.toGroup
import com.weldetro.smartset.data.mapping.toModel
import com.weldetro.smartset.data.utils.query
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.domain.repository.database.DatabaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

private const val TAG = "DatabaseRepository"

internal class DatabaseRepositoryImpl(
    private val groupDao: GroupDao
) : DatabaseRepository {

    override suspend fun upsertGroup(group: IntercomGroup) {
        Log.e(TAG, "Upserting group ${group.groupId}")
        groupDao.upsertGroup(group.toModel())
    }

    /**
     * The DAO lookup and the toGroup mapping both run inside the query block, so both contribute
     * to the returned Result.
     */
    override suspend fun getGroup(groupId: String): Result<IntercomGroup, Error> = query {
        Log.e(TAG, "Querying group with id ${groupId}")
        groupDao.queryGroupById(groupId).toGroup()
    }

    override suspend fun getGroupsCount() = groupDao.getGroupsCount()

    override fun getGroups(): Flow<List<IntercomGroup>> {
        // distinctUntilChanged sits before the mapping, so consecutive equal lists from the DAO
        // are dropped without being converted again.
        return groupDao.getAllGroups().distinctUntilChanged().map { groups ->
            groups.map { it.toGroup() }
        }
    }

    /**
     * The group is converted back to the stored model, so the row removed depends on how the DAO
     * matches that model.
     */
    override suspend fun deleteGroup(group: IntercomGroup) {
        Log.e(TAG, "Deleting group ${group.groupId}")
        groupDao.deleteGroup(group.toModel())
    }
}
