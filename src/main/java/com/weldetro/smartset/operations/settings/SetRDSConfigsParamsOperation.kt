/*
 * Switches RDS on or off on the device and confirms it through the device configs. The CAIP9 path
 * sends a SetSettings with an RDSConfig; the CAIP64 path sends a SetParamsConfigs with the
 * service's UserConfigParam after setting its FM RDS flag. The constructor requires a non-null
 * OperationCallback, which is handed to Operation. Between subscribe and unsubscribe, onChanged
 * reports success once isRDSConfigEnabled matches the requested value.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.RDSConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetRDSConfigsParamsOperation(private val isRdsEnabled: Boolean, callback: OperationCallback) :
    Operation(callback), Observer<DeviceConfigsService?> {
    override fun mayClearTheQueue(): Boolean = true

    override fun getPacketToSendCAIP9(): CAIPProtocol = SetSettings(RDSConfig(isRdsEnabled))

    override fun getPacketToSendCAIP64(): CAIPProtocol? {
        val configs: UserConfigParam? = Device.deviceConfigsService.userConfigParam
        // Without a UserConfigParam the flag cannot be written, yet SetParamsConfigs is still
        // built, with null.
        if (configs != null) {
            configs.isFMRDSEnabled = isRdsEnabled
        }
        return SetParamsConfigs(configs)
    }

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        if (deviceConfigsService != null) {
            if (isRdsEnabled == deviceConfigsService.isRDSConfigEnabled) {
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
