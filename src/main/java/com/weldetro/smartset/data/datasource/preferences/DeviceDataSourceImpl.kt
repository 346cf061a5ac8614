/*
 * Reads the last connected device, stored as JSON under one SharedPreferences key, and moves it
 * into a CachedDeviceDataSource. migrateData uses getLastConnectedDevice and then
 * clearLastConnectedDevice, so once it runs the old key is gone whether or not a device was found.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.caip64_bluetooth.data.prefs.CachedDeviceDataSource
import com.weldetro.caip64_bluetooth.models.CachedDevice
import com.weldetro.smartset.domain.datasource.preferences.DeviceDataSource
import com.weldetro.smartset.utils.get
import com.google.gson.Gson

private const val CACHED_DEVICE = "CACHED_DEVICE"

internal class DeviceDataSourceImpl(
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val cachedDeviceDataSource: CachedDeviceDataSource
) : DeviceDataSource {

    override fun getLastConnectedDevice(): CachedDevice? {
        val serialized: String = preferences[CACHED_DEVICE, ""]

        // An empty string means nothing is stored, so null is returned instead of handing Gson an
        // empty input.
        return if (serialized.isEmpty()) {
            null
        } else {
            gson.fromJson(serialized, CachedDevice::class.java)
        }
    }

    override fun clearLastConnectedDevice() {
        preferences.edit().remove(CACHED_DEVICE).apply()
    }

    override fun migrateData() {
        getLastConnectedDevice()?.let {
            cachedDeviceDataSource.saveConnected(it)
        }

        clearLastConnectedDevice()
    }
}
