/*
 * Sends a settings packet that turns the VOX activity flag on or off, then watches the device
 * config live data and reports success once the reported flag equals the requested value.
 * Subscribe and unsubscribe use the same observer on the same holder, so success is decided in
 * onChanged rather than by the send itself.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXActivityConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetVOXActivityParamOperation internal constructor(private val voxActivityValue: Boolean) : Operation(null),
        Observer<DeviceConfigsService?> {

    override fun getPacketToSendCAIP9(): CAIPProtocol = SetSettings(VOXActivityConfig(voxActivityValue))

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        // When the service is null, null is compared with a Boolean, which is never equal, so null
        // updates never complete the operation.
        if (deviceConfigsService?.voxActivityEnabled == voxActivityValue) {
            onOperationSuccess()
        }
    }

    override fun mayClearTheQueue(): Boolean {
        return true
    }
}
