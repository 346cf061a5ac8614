/*
 * Translates Bluetooth connection states one-to-one into the parcel connection states of the
 * crash-detection presentation models; as an exhaustive when over the enum, it stops compiling if
 * ConnectionState gains a constant.
 */
package com.weldetro.smartset.data.mapping.device

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState

fun ConnectionState.toParcelDeviceConnectionState(): ParcelDeviceConnectionState = when (this) {
    ConnectionState.CONNECTED -> ParcelDeviceConnectionState.CONNECTED
    ConnectionState.CONNECTING -> ParcelDeviceConnectionState.CONNECTING
    ConnectionState.DISCONNECTED -> ParcelDeviceConnectionState.DISCONNECTED
    ConnectionState.NOT_CONNECTED -> ParcelDeviceConnectionState.NOT_CONNECTED
    ConnectionState.TIMEOUT -> ParcelDeviceConnectionState.TIMEOUT
    ConnectionState.TURN_OFF -> ParcelDeviceConnectionState.TURN_OFF
}
