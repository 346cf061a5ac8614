package com.weldetro.smartset.domain.repository.dmc_group

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.intercom.IntercomGroup
import kotlinx.coroutines.flow.Flow

interface DMCGroupRepository {

    /**
     * The Flow emits whole lists, not single changes, to each collector.
     */
    fun getGroups(): Flow<List<IntercomGroup>>

    suspend fun getGroupsCount(): Int

    /**
     * A failed lookup comes back as an Error value, not null.
     */
    suspend fun getGroup(groupId: String): Result<IntercomGroup, Error>

    suspend fun upsertGroup(group: IntercomGroup)

    suspend fun deleteGroup(group: IntercomGroup)
}
