/*
 * Toggles DMC AGC over CAIP64 and confirms it from the reported configs. It sends userConfigParam2
 * with isDMCAGCEnabled set to the requested value, and reports success once an observed configs
 * update shows the same isDMCAGCEnabled value.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetDMCAGCParamOperation(private val isDMCAGCEnabled: Boolean) : Operation(null),
    Observer<DeviceConfigsService?> {

    override fun onChanged(t: DeviceConfigsService?) {
        t?.apply {
            // Inside apply, the bare isDMCAGCEnabled is the service's value, so the label is
            // needed to compare it with the operation's constructor value. A null update is
            // skipped.
            if (this@SetDMCAGCParamOperation.isDMCAGCEnabled == isDMCAGCEnabled) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol? =
        SetParamsConfigs(Device.deviceConfigsService.userConfigParam2.apply {
            // The label selects the requested value. apply returns the same object, or null with
            // no assignment made.
            this?.isDMCAGCEnabled = this@SetDMCAGCParamOperation.isDMCAGCEnabled
        })

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun mayClearTheQueue(): Boolean {
        return true
    }
}
