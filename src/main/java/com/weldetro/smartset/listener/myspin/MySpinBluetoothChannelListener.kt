/*
 * Lets a caller look up a Bluetooth device name from its address string.
 */
package com.weldetro.smartset.listener.myspin

interface MySpinBluetoothChannelListener {
    fun getBluetoothNameByAddress(btAddress: String): String
}
