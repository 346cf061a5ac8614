/*
 * Gives the last connected CachedDevice, which may be null, with calls to clear it and to migrate
 * stored data.
 */
package com.weldetro.smartset.domain.datasource.preferences

import com.weldetro.caip64_bluetooth.models.CachedDevice

interface DeviceDataSource {

    fun migrateData()

    fun clearLastConnectedDevice()

    fun getLastConnectedDevice(): CachedDevice?
}
