/*
 * Keeps the last connected VoIP device in SharedPreferences as a Gson JSON string under a single
 * key. Each save overwrites the previous device.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.preferences.ConnectedDeviceDataSource
import com.weldetro.smartset.domain.models.voip.ConnectedDevice
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set
import com.google.gson.Gson

private const val VOIP_DEVICE = "VOIP_DEVICE"

class ConnectedDeviceDataSourceImpl(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : ConnectedDeviceDataSource {

    override fun saveDevice(connectedDevice: ConnectedDevice) {
        preferences[VOIP_DEVICE] = gson.toJson(connectedDevice)
    }

    override fun getLastConnectedDevice(): ConnectedDevice? {
        val savedPreference = preferences[VOIP_DEVICE, ""]
        // An empty string is the read default, so an unsaved key yields null without attempting to
        // parse.
        return if (savedPreference.isNotEmpty()) {
            gson.fromJson(savedPreference, ConnectedDevice::class.java)
        } else null

    }
}
