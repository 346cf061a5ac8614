/*
 * Exposes the whole user group list as a Flow by returning the data source's groupsFlow unchanged.
 */
package com.pelrorel.voip.core.group.usecase

import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo

import kotlinx.coroutines.flow.Flow

class ObserveGroupsUseCase(
    private val userGroupsDataSource: UserGroupsDataSource
) {

    fun execute(): Flow<List<GroupInfo>> {
        return userGroupsDataSource.groupsFlow
    }
}
