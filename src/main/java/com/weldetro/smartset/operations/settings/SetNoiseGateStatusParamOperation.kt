/*
 * Requests a noise gate status on the device and confirms it from the device configs. For CAIP9
 * the packet is a SetSettings holding a NoiseGateActivationConfig; for CAIP64 it is a
 * SetParamsConfigs carrying the service's UserConfigParam with its noise gate flag set. While
 * subscribed to the configs data holder, onChanged calls onOperationSuccess only when the reported
 * status matches the requested one, and ignores null updates.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetNoiseGateStatusParamOperation(private val noiseGateStatus: NoiseGateActivationConfig.NoiseGateStatus) :
    Operation(null), Observer<DeviceConfigsService?> {
    override fun mayClearTheQueue(): Boolean = true

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return SetSettings(NoiseGateActivationConfig(noiseGateStatus))
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        val userConfigParam: UserConfigParam? = Device.deviceConfigsService.userConfigParam
        // ENABLE maps to true and every other NoiseGateStatus maps to false; a null
        // UserConfigParam skips this assignment and is passed on as null.
        userConfigParam?.isNoiseGateEnabled =
            noiseGateStatus === NoiseGateActivationConfig.NoiseGateStatus.ENABLE
        return SetParamsConfigs(userConfigParam)
    }

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        if (deviceConfigsService != null) {
            // Identity comparison: only the same status instance reported by the service's
            // noiseGateActivationConfig counts as confirmation.
            if (noiseGateStatus === deviceConfigsService.noiseGateActivationConfig) {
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
