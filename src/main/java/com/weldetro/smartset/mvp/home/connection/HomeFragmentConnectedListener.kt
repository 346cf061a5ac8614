/*
 * Connection events pushed into the connecting fragment; HomeFragmentConnecting handles both,
 * cancelling the view model's connectingTimer first.
 */
package com.weldetro.smartset.mvp.home.connection

import com.weldetro.smartset.device.services.configs.DeviceType

interface HomeFragmentConnectedListener {
    fun onDeviceConnected(type: DeviceType)
    fun onDeviceDisconnected()
}
