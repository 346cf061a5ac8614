/*
 * Requests a new HFP mix status on the device and waits for the device configs to report it back.
 * For CAIP9 the packet is a SetSettings wrapping an HFPMixConfig; for CAIP64 it is a
 * SetParamsConfigs carrying the service's UserConfigParam with its HFP mixing flag set. Sending
 * alone does not count as success: once subscribed, onChanged receives each configs update and
 * calls onOperationSuccess only when the reported status matches the requested one.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetHFPMixStatusParamOperation(private val hfpMixStatus: HFPMixConfig.HFPMixStatus) :
    Operation(null), Observer<DeviceConfigsService?> {
    override fun mayClearTheQueue(): Boolean = true

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return SetSettings(HFPMixConfig(hfpMixStatus))
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // If the service has no UserConfigParam, the flag is not set and SetParamsConfigs is built
        // with null.
        val userConfigParam: UserConfigParam? = Device.deviceConfigsService.userConfigParam
        userConfigParam?.isHFPMixingEnabled = hfpMixStatus === HFPMixConfig.HFPMixStatus.ENABLE
        return SetParamsConfigs(userConfigParam)
    }

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        if (deviceConfigsService != null) {
            if (hfpMixStatus === deviceConfigsService.hfpMixStatus) {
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
