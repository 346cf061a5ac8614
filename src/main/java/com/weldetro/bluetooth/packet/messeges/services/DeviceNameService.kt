/*
 * Builds a device name either from a raw packet, taking every byte from offset 6 onward through
 * toDeviceName, or straight from a given string.
 */
package com.weldetro.bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.bluetooth.utils.toDeviceName

class DeviceNameService {
    var isDefault = false
    var deviceName = ""

    constructor(data: ByteArray) {
        // A packet of 6 bytes or fewer leaves deviceName empty; a 10-byte packet yields a name
        // decoded from bytes 6 to 9.
        if (data.size >= NAME_START + 1) {
            val remainingPart = data.toList().subList(NAME_START, data.toList().size)
            deviceName = remainingPart.toByteArray().toDeviceName()
            Log.d("DeviceNameService", "DeviceName $deviceName")
            Log.d("DeviceNameService", "isDefault $isDefault")
        }
    }


    constructor(name: String) {
        deviceName = name
    }

    companion object {
        private const val DEFAULT_NAME = 5
        private const val NAME_START = 6
    }

}
