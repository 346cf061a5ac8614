/*
 * Names the two transport kinds the factory can build: classic and BLE.
 */
package com.weldetro.caip64_bluetooth

enum class BluetoothType {
    CLASSIC,
    BLE;
}
