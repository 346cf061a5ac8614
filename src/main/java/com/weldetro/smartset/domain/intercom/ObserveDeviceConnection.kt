/*
 * Sends each device connection state into the producer as a Boolean, with null counting as
 * disconnected. The LiveData observer is removed when the channel closes.
 */
package com.weldetro.smartset.domain.intercom

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Boolean>.observeDeviceConnection() {
    val observer = Observer<ConnectionState?> { trySend(it?.isConnected() ?: false)}
    val connectionService = Device.connectionService.deviceConnectionDataHolder
    connectionService.subscribeToLiveData(observer)
    awaitClose { connectionService.unsubscribeFromLiveData(observer) }
}
