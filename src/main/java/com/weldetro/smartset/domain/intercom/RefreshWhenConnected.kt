/*
 * Refreshes only when connected, a serial number is known, and no refresh is running.
 */
package com.weldetro.smartset.domain.intercom

import kotlin.Pair

internal suspend fun IntercomGroupsDataSource.refreshWhenConnected(pair: Pair<String?, Boolean>) {
    val (serialNumber, connected) = pair
    if (connected && serialNumber != null && !isRefreshing().value) {
        refresh()
    }
}
