/*
 * Sets the private DMC opened flag through a CAIP64 SetParamsConfigs built from the service's
 * userConfigParam2, and confirms the change through the configs data holder. The optional
 * OperationCallback is passed straight to Operation. Once subscribed, onChanged reports success
 * when the service's isPrivateDmcOpened equals the requested value, and ignores null or
 * mismatching updates.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetPrivateNormallyOpenedClosedOperation(
    private val isEnabled: Boolean,
    operation: OperationCallback? = null
    ) : Operation(operation), Observer<DeviceConfigsService?> {

    override fun mayClearTheQueue(): Boolean = true

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // This reads userConfigParam2, not userConfigParam; when it is null the flag is skipped
        // and SetParamsConfigs receives null.
        val configs = Device.deviceConfigsService.userConfigParam2
        configs?.isPrivateDmcOpened = isEnabled
        return SetParamsConfigs(configs)
    }

    override fun onChanged(configsService: DeviceConfigsService?) {
        configsService?.let {
            if (isEnabled == it.isPrivateDmcOpened) {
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
