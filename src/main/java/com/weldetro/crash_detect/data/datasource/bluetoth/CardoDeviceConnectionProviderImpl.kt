/*
 * Keeps a cached flag for callers that poll it. register takes a first reading and starts
 * listening, and unregister stops listening. isConnected returns the last reading without querying
 * the adapter.
 */
package com.weldetro.crash_detect.data.datasource.bluetoth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.weldetro.crash_detect.domain.manager.bluetooth.CardoDeviceConnectionProvider

/**
 * Whether a headset is linked to the phone: read from the adapter's headset profile when
 * registered, then re-read on the ACL and headset connection state broadcasts.
 */
class CardoDeviceConnectionProviderImpl(private val context: Context) : CardoDeviceConnectionProvider {

    /**
     * Written by the receiver and read by isConnected from any thread. Volatile makes each read
     * see the latest write.
     */
    @Volatile
    private var connected = false
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action matches no branch and leaves the flag unchanged.
            when (intent?.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED,
                BluetoothDevice.ACTION_ACL_DISCONNECTED,
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> connected = headsetConnected()
            }
        }
    }

    /**
     * A missing manager or adapter makes the comparison null == STATE_CONNECTED, which gives
     * false. A SecurityException also gives false.
     */
    private fun headsetConnected(): Boolean = try {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        adapter?.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothAdapter.STATE_CONNECTED
    } catch (e: SecurityException) {
        false
    }

    override fun isConnected(): Boolean = connected

    override fun register() {
        if (registered) return
        // The state is read before registering, so isConnected is correct before the first
        // broadcast arrives.
        connected = headsetConnected()
        context.registerReceiver(receiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        })
        registered = true
    }

    override fun unregister() {
        // This guard is needed because unregisterReceiver throws for a receiver that is not
        // registered.
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
    }
}
