/*
 * Republishes each list of the user's groups into the helper's groups flow unchanged, including
 * empty lists.
 */
package com.weldetro.smartset.services.voip

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.FlowCollector

class UserGroupsCollector(
    private val helper: VoipServiceHelper
) : FlowCollector<List<GroupInfo>> {
    override suspend fun emit(value: List<GroupInfo>) {
        helper._userGroups.emit(value)
    }
}
