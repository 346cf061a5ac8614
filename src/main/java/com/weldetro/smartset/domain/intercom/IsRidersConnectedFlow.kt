/*
 * Bridges a LiveData-style subscription into a channel-backed flow: an observer maps each service
 * update to a boolean, is registered on the data holder, and is removed when the producer closes.
 */
package com.weldetro.smartset.domain.intercom

import androidx.lifecycle.Observer
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BluetoothIntercomService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Sends whether the intercom service has any riders until the channel is closed
suspend fun ProducerScope<Boolean>.isRidersConnectedFlow() {
    // A null service is reported as false; trySend never suspends, so the observer callback does
    // not block.
    val observer = Observer<BluetoothIntercomService?> { service ->
        trySend(service?.isRidersNotEmpty() ?: false)
    }
    val bluetoothIntercomServiceDataHolder =
        Device.bluetoothIntercomService.bluetoothIntercomServiceDataHolder
    bluetoothIntercomServiceDataHolder.subscribeToLiveData(observer)
    // Suspends until the consumer cancels, so the observer stays registered only for the flow's
    // lifetime.
    awaitClose {
        bluetoothIntercomServiceDataHolder.unsubscribeFromLiveData(observer)
    }
}
