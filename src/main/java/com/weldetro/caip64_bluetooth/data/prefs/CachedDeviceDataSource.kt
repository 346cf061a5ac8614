/*
 * Persists one CachedDevice as a JSON string under a single key in a private SharedPreferences
 * file, so it survives process restarts. saveConnected writes it, getLastConnected parses it back,
 * and clearLastConnected removes the key.
 */
package com.weldetro.caip64_bluetooth.data.prefs

import android.content.Context
import android.content.SharedPreferences

import com.weldetro.caip64_bluetooth.models.CachedDevice
import com.google.gson.Gson

private const val CACHED_DEVICE = "CACHED_DEVICE"

class CachedDeviceDataSource(val context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("caip64prefs", Context.MODE_PRIVATE)

    private val gson = Gson()

    fun saveConnected(cachedDevice: CachedDevice?) {
        preferences.edit()
            .putString(CACHED_DEVICE, if (cachedDevice == null) "" else gson.toJson(cachedDevice))
            .apply()
    }

    fun getLastConnected(): CachedDevice? {
        val cachedDeviceJson = preferences.getString(CACHED_DEVICE, "") ?: ""
        // Stored text that is not valid JSON for CachedDevice makes Gson throw instead of
        // returning null.
        return if (cachedDeviceJson.isEmpty()) null else gson.fromJson(
            cachedDeviceJson,
            CachedDevice::class.java
        )
    }

    fun clearLastConnected() {
        preferences.edit()
            .remove(CACHED_DEVICE)
            .apply()
    }
}
