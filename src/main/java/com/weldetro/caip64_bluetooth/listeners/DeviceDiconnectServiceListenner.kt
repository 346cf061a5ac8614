/*
 * Single-method callback through which an implementer receives Disconnect structures.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Disconnect

interface DeviceDiconnectServiceListenner {

    fun updateDeviceDisconnectService(disconnect: Disconnect)
}
