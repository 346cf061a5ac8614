/*
 * Holds one message as an integer type tag plus its raw payload bytes.
 */
package com.weldetro.caip64_bluetooth.utils

data class BluetoothMessage(val type: Int, val message: ByteArray)
