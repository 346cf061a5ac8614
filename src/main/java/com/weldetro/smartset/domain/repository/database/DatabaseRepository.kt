/*
 * Declares storage for intercom groups: a Flow of the whole group list, a lookup by id that
 * returns a Result carrying either the group or an Error, a count, an upsert and a delete.
 */
package com.weldetro.smartset.domain.repository.database

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import kotlinx.coroutines.flow.Flow

///region MARK: DB Groups Data

interface DatabaseRepository {
    fun getGroups(): Flow<List<IntercomGroup>>
    suspend fun getGroup(groupId: String): Result<IntercomGroup, Error>
    suspend fun getGroupsCount(): Int
    suspend fun upsertGroup(group: IntercomGroup)
    suspend fun deleteGroup(group: IntercomGroup)
}

///endregion
