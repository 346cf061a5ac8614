/*
 * Bridges the device connection holder's LiveData into a StateFlow that the activity can collect.
 * The flow starts as DISCONNECTED. The observer is subscribed in init and removed in onCleared, so
 * it lives exactly as long as the view model.
 */
package com.weldetro.smartset.mvp.settings.ota_test

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.weldetro.smartset.device.Device
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsOtaTestViewModel : ViewModel() {

    private val connectionState = MutableStateFlow(RxBleConnectionState.DISCONNECTED)
    val connectionStateFlow = connectionState.asStateFlow()

    private val connectionObserver: Observer<RxBleConnectionState?> =
        Observer { value -> value?.let { connectionState.tryEmit(it) } }

    init {
        Device.bleConnectionService.deviceConnectionDataHolder.subscribeToLiveData(
            connectionObserver
        )
    }

    override fun onCleared() {
        super.onCleared()
        Device.bleConnectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(
            connectionObserver
        )
    }
}
