package com.weldetro.caip64_bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Handler
import android.util.Log
import com.weldetro.caip64_bluetooth.ble.UUIDService
import java.io.IOException
import java.util.UUID

private const val DELAY_CONNECTION_RETRY = 5_000L

/**
 * The classic transport: an RFCOMM link on the serial port profile. Reports through the handler
 * as BLEService does: BLUETOOTH_CLASSIC and STATE_CONNECTED when the link opens, one message per
 * read (typed by the last sendMessage(array, responseType), then MESSAGE_READ), MESSAGE_WRITE per
 * write, STATE_DISCONNECT when an open link drops, and STATE_NEED_RESTART some time after a failed
 * attempt, so that the owner tries again.
 */
@SuppressLint("MissingPermission")
class BluetoothService : BluetoothCommunication {

    private val TAG = "BluetoothService"
    private val SPP_UUID: UUID = UUID.fromString("00001101" + UUIDService.CAIP9_UUID_ENDING)

    private var handler: Handler? = null
    private var adapter: BluetoothAdapter? = null
    @Volatile private var socket: BluetoothSocket? = null
    @Volatile private var worker: Thread? = null
    @Volatile private var responseType = HandlerType.MESSAGE_READ.value

    override fun connect(device: BluetoothDevice, context: Context, handler: Handler) {
        stopConnection()
        this.handler = handler
        adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        val thread = Thread({ run(device) }, "CAIP-classic")
        worker = thread
        thread.start()
    }

    private fun run(device: BluetoothDevice) {
        val me = Thread.currentThread()
        val s = try {
            adapter?.cancelDiscovery()
            device.createRfcommSocketToServiceRecord(SPP_UUID).also {
                socket = it
                it.connect()
            }
        } catch (e: IOException) {
            Log.e(TAG, "connect failed: $e")
            closeSocket()
            if (worker === me) {
                handler?.postDelayed({ if (worker === me) notify(HandlerType.STATE_NEED_RESTART.value, null) },
                    DELAY_CONNECTION_RETRY)
            }
            return
        }
        if (worker !== me) return
        notify(HandlerType.BLUETOOTH_CLASSIC.value, null)
        notify(HandlerType.STATE_CONNECTED.value, byteArrayOf())
        val buffer = ByteArray(1024)
        try {
            val input = s.inputStream
            while (worker === me) {
                val n = input.read(buffer)
                if (n < 0) break
                if (n == 0) continue
                notify(responseType, buffer.copyOf(n))
                responseType = HandlerType.MESSAGE_READ.value
            }
        } catch (e: IOException) {
            Log.e(TAG, "link lost: $e")
        }
        if (worker === me) {
            worker = null
            closeSocket()
            notify(HandlerType.STATE_DISCONNECT.value, byteArrayOf())
        }
    }

    override fun reStart() {
    }

    override fun sendMessage(messageToSend: ByteArray) {
        write(messageToSend)
    }

    override fun sendMessage(messageToSend: ByteArray, responseType: HandlerType) {
        this.responseType = responseType.value
        write(messageToSend)
    }

    private fun write(bytes: ByteArray) {
        val s = socket ?: return
        try {
            s.outputStream.write(bytes)
            notify(HandlerType.MESSAGE_WRITE.value, bytes)
        } catch (e: IOException) {
            Log.e(TAG, "write failed: $e")
        }
    }

    override fun stopConnection() {
        worker = null
        closeSocket()
    }

    private fun closeSocket() {
        try {
            socket?.close()
        } catch (e: IOException) {
            Log.e(TAG, "close failed: $e")
        }
        socket = null
    }

    @Synchronized
    private fun notify(what: Int, message: Any?) {
        handler?.obtainMessage(what, -1, -1, message)?.sendToTarget()
    }
}
