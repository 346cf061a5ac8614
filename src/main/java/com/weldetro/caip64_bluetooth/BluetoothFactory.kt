/*
 * Maps a BluetoothType to a transport, CLASSIC to BluetoothService and BLE to BLEService, building
 * a new object on every call.
 */
package com.weldetro.caip64_bluetooth

import com.weldetro.caip64_bluetooth.ble.BLEService

class BluetoothFactory {
    companion object {
        fun getCommunicationType(type: BluetoothType) : BluetoothCommunication {
            return when(type) {
                BluetoothType.CLASSIC -> BluetoothService()
                BluetoothType.BLE -> BLEService()
            }
        }
    }
}
