/*
 * Switches the advanced MMI option over CAIP64 and then waits for confirmation before reporting
 * success. It sends userConfigParam2 with isAdvancedMMIEnabled set to the requested value, and
 * succeeds when a configs update shows isAdvancedMMIEnabled matching. An optional
 * OperationCallback is passed to the Operation base.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetAdvancedMMIOperation(private val isEnabled: Boolean, operation: OperationCallback? = null) :
    Operation(callback = operation), Observer<DeviceConfigsService?> {

    override fun onChanged(t: DeviceConfigsService?) {
        t?.apply {
            // isAdvancedMMIEnabled here is the service's property, reached through the apply
            // receiver. A null update is skipped.
            if (isEnabled == isAdvancedMMIEnabled) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol? =
        SetParamsConfigs(Device.deviceConfigsService.userConfigParam2.apply {
            this?.isAdvancedMMIEnabled = isEnabled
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
