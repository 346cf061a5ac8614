/*
 * Returns the data source's groups flow unchanged, with no filtering or mapping, so every call
 * shares the same underlying stream.
 */
package com.pelrorel.voip.core.group

import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.Flow

class ObserveGroupsUseCase internal constructor(
    private val userGroupsDataSource: UserGroupsDataSource,
) {

    fun execute(): Flow<List<GroupInfo>> {
        return userGroupsDataSource.groups
    }
}
