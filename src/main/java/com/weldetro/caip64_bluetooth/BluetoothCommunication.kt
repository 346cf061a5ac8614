/*
 * Declares the operations a Bluetooth transport offers: connecting to a device with a context and
 * Handler, restarting, sending bytes with or without a response HandlerType, and stopping.
 */
package com.weldetro.caip64_bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler

interface BluetoothCommunication {
    fun connect(device: BluetoothDevice, context: Context, handler: Handler)
    fun reStart()
    fun sendMessage(messageToSend: ByteArray)
    fun sendMessage(messageToSend: ByteArray, responseType: HandlerType)
    fun stopConnection()
}
