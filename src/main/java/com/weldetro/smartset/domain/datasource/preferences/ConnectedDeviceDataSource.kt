/*
 * Saves a ConnectedDevice and reads back the last one, which may be null.
 */
package com.weldetro.smartset.domain.datasource.preferences

import com.weldetro.smartset.domain.models.voip.ConnectedDevice

interface ConnectedDeviceDataSource {

    fun saveDevice(connectedDevice: ConnectedDevice)
    fun getLastConnectedDevice(): ConnectedDevice?

}
