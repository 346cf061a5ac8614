/*
 * Exposes the user's groups as a flow of whole lists.
 */
package com.pelrorel.voip.api

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.Flow

interface UserGroups {
    fun observe(): Flow<List<GroupInfo>>
}
