/*
 * Extension that refreshes the remote groups through updateIntercomGroups and discards the result.
 */
package com.weldetro.smartset.data.managers.device

internal suspend fun DmcSyncManagerImpl.updateIntercomGroupsOnSuccess() {
    updateIntercomGroups()
}
