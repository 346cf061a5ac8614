/*
 * Exposes one group's info as a Flow by passing the given group id straight to the user-groups
 * data source's observe call.
 */
package com.pelrorel.voip.core.group.usecase

import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo

import kotlinx.coroutines.flow.Flow

class ObserveGroupUseCase(
    private val userGroupsDataSource: UserGroupsDataSource
) {

    fun execute(groupId: String): Flow<GroupInfo?> {
        return userGroupsDataSource.observe(groupId)
    }
}
