/*
 * Adapts GroupDao to the domain layer by turning IntercomGroup into database models with toModel
 * on writes and turning stored rows back into IntercomGroup with toGroup on reads. Upsert, single
 * lookup and count run their DAO calls on Dispatchers.IO. The single lookup is wrapped in query so
 * callers get a Result rather than a bare group. The group list is exposed as a Flow that follows
 * the DAO's list.
 */
package com.weldetro.smartset.data.repository.dmc_group

import android.util.Log
import com.weldetro.smartset.data.datasource.database.dao.GroupDao
import com.weldetro.smartset.data.mapping.toGroup
import com.weldetro.smartset.data.mapping.toModel
import com.weldetro.smartset.data.utils.query
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import com.weldetro.smartset.domain.repository.dmc_group.DMCGroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Used as the log tag for the upsert, lookup and delete messages below.
 */
private const val TAG = "DatabaseRepository"

class DMCGroupRepositoryImpl constructor(
    private val groupDao: GroupDao
) : DMCGroupRepository {

    override suspend fun upsertGroup(group: IntercomGroup) {
        Log.e(TAG, "Upserting group ${group.groupId}")
        withContext(Dispatchers.IO) {
            groupDao.upsertGroup(group.toModel())
        }
    }

    /**
     * The lookup runs inside query, so callers receive a Result typed with Error instead of the
     * group alone.
     */
    override suspend fun getGroup(groupId: String): Result<IntercomGroup,Error> = query {
        Log.e(TAG, "Querying group with id $groupId")
        withContext(Dispatchers.IO) {
            groupDao.queryGroupById(groupId).toGroup()
        }
    }

    override suspend fun getGroupsCount(): Int = withContext(Dispatchers.IO) {
        groupDao.getGroupsCount()
    }

    override fun getGroups(): Flow<List<IntercomGroup>> {
        // distinctUntilChanged drops a list equal to the one just emitted before any mapping runs,
        // so collectors are not sent a repeated group list.
        return groupDao.getAllGroups()
            .distinctUntilChanged()
            .map { groupList ->
                groupList.map { it.toGroup() }
            }
    }

    override suspend fun deleteGroup(group: IntercomGroup) {
        Log.e(TAG, "Deleting group ${group.groupId}")
        groupDao.deleteGroup(group.toModel())
    }
}
