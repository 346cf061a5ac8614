/*
 * Exposes one group's state as a flow by delegating to the shared data source; its values are
 * nullable, so collectors must handle a missing group.
 */
package com.pelrorel.voip.core.group

import com.pelrorel.voip.core.group.datasource.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.Flow

class ObserveGroupUseCase internal constructor(
    private val userGroupsDataSource: UserGroupsDataSource,
) {

    fun execute(groupId: String): Flow<GroupInfo?> {
        return userGroupsDataSource.observe(groupId)
    }
}
