/*
 * Contract for the user's group list. groupsFlow holds the current list, groupsUpdated emits Unit
 * signals, and refresh reports failure as IntercomError.Generic.
 */
package com.pelrorel.voip.core.group.datasource.user_groups

import arrow.core.Either
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface UserGroupsDataSource {
    val groupsFlow: StateFlow<List<GroupInfo>>
    val groupsUpdated: Flow<Unit>
    suspend fun hasGroups(): Boolean
    fun isRefreshing(): StateFlow<Boolean>
    suspend fun refresh(includeUserData: Boolean = false): Either<IntercomError.Generic, Unit>
    /**
     * The default is read from remoteGroups at each call that omits the argument, so the sync uses
     * the list the implementation holds at that moment.
     */
    suspend fun syncSelectedGroupDetails(remoteGroups: List<GroupInfo> = this.remoteGroups)
    fun observe(id: String): Flow<GroupInfo?>

    fun observeInCall(): Flow<GroupInfo?>
    fun observeVoipGroup(): Flow<GroupInfo?>
    fun observeDeviceGroup(): Flow<GroupInfo?>

    val remoteGroups: List<GroupInfo>
}
