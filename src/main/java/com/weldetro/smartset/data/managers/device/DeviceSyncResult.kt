/*
 * Progress values on the sync result flow: SYNC_INIT when a sync starts acting, SYNC_SUCCESS when
 * it finishes.
 */
package com.weldetro.smartset.data.managers.device

enum class DeviceSyncResult {
    SYNC_INIT,
    SYNC_SUCCESS
}
