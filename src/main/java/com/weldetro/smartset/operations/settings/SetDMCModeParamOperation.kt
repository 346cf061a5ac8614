/*
 * Toggles DMC mode over CAIP64 and confirms it from the reported configs. It sends
 * userConfigParam, not userConfigParam2, with isDMCModeEnabled set, and reports success once an
 * observed update shows a matching isDMCModeEnabled. No CAIP9 packet exists for this setting.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetDMCModeParamOperation(private val isEnabled: Boolean) : Operation(null),
    Observer<DeviceConfigsService?> {

    override fun onChanged(t: DeviceConfigsService?) {

        t?.apply {
            // isDMCModeEnabled here is the service's property, reached through the apply receiver.
            // A null update is skipped.
            if (isEnabled == isDMCModeEnabled) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol? =
        SetParamsConfigs(Device.deviceConfigsService.userConfigParam.apply {
            this?.isDMCModeEnabled = isEnabled
        })

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol? = null

    override fun mayClearTheQueue(): Boolean {
        return true
    }
}
