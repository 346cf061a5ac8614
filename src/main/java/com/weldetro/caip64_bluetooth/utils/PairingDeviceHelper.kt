/*
 * Passes Bluetooth pairing-request broadcasts on to a callback supplied by the caller, who
 * registers pairingRequestReceiver with the matching filter.
 */
package com.weldetro.caip64_bluetooth.utils

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class PairingDeviceHelper(private val pairingRequestStart: (Intent) -> Unit) {
    val pairingRequestReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pairingRequestStart(intent)
        }
    }

    val intentFilterForPairingRequestReceiver = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST).apply {
        // Highest priority, so this receiver gets the ordered pairing broadcast before receivers
        // of lower priority.
        priority = IntentFilter.SYSTEM_HIGH_PRIORITY
    }
}
