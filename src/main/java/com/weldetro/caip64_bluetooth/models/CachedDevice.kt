/*
 * Pairs a device address with a flag saying it supports only BLE connections.
 */
package com.weldetro.caip64_bluetooth.models

data class CachedDevice(
    val supportsOnlyBleConnection: Boolean,
    val address: String
)
