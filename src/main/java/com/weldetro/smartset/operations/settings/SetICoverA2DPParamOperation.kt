/*
 * Asks the device to switch IC over A2DP on or off with a CAIP9 SetSettings packet, then confirms
 * the change by watching the device configs. After subscribeToLiveDataUpdates, each configs update
 * reaches onChanged, which ignores null and calls onOperationSuccess only once isICOverA2DP equals
 * the requested flag.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.A2DPOverICConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetICoverA2DPParamOperation(private val isICOverA2dp: Boolean) :
    Operation(null), Observer<DeviceConfigsService?> {
    override fun mayClearTheQueue(): Boolean = true

    override fun getPacketToSendCAIP9(): CAIPProtocol = SetSettings(A2DPOverICConfig(isICOverA2dp))

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        if (deviceConfigsService != null) {
            // A differing value does nothing here, so success depends on a later matching update.
            if (isICOverA2dp == deviceConfigsService.isICOverA2DP) {
                onOperationSuccess()
            }
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }
}
