/*
 * Reports whether the Bluetooth headset profile is connected, both as a one-off check and as a
 * flow. The adapter is looked up on every access rather than kept, and a missing adapter or a
 * SecurityException turns into false. The flow registers a receiver for headset connection-state
 * broadcasts, and distinctUntilChanged drops repeats, so the first value and a first broadcast
 * with the same state collapse into one emission.
 */
package com.weldetro.smartset.data.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.weldetro.smartset.domain.managers.audio.AudioProfileProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether a Bluetooth headset (hands-free) audio profile is connected to the phone.
 */
class AudioProfileProviderImpl(private val context: Context) : AudioProfileProvider {

    private val bluetoothAdapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    override val isConnected: Boolean
        get() = try {
            // Any state other than connected, such as connecting or disconnecting, gives false.
            bluetoothAdapter?.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
        } catch (e: SecurityException) {
            false
        }

    /**
     * Starts with the current state, then follows the headset profile's connection broadcasts.
     */
    override val audioProfileState: Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the state extra counts as disconnected.
                val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                // trySend does not suspend, so it can be called from onReceive; a value that does
                // not fit the channel buffer is dropped instead of blocking the receiver.
                trySend(state == BluetoothProfile.STATE_CONNECTED)
            }
        }
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Checked only after the receiver is registered, so a change that happens during the check
        // still reaches the flow as a broadcast.
        trySend(isConnected)
        // Unregisters when the collector stops or is cancelled, so each collection holds its own
        // receiver for as long as it runs.
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
