/*
 * Builds a VOX sensitivity change for either protocol and confirms it through config live data.
 * Each packet builder stores the Sensitivity it derived in voxSensitivity, and onChanged succeeds
 * when the device reports that same value, so a packet must be built before an update can match.
 * CAIP9 sends the raw index, while CAIP64 rewrites the microphone sensitivity in the current user
 * config and sends that whole config back.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXSensitivityConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetVOXSensitivityParamOperation internal constructor(private val voxSensitivityValue: Int) :
    Operation(null), Observer<DeviceConfigsService?> {
    /**
     * Null until a packet is built; while it is null, onChanged matches only a null report,
     * including a null service.
     */
    var voxSensitivity: Sensitivity? = null

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        // The converted value is kept so onChanged compares against exactly what was sent rather
        // than the raw Int. VOXSensitivityConfig takes the same 0 LOW, 1 MEDIUM, 2 HIGH order.
        voxSensitivity = Sensitivity.fromUIIndex(voxSensitivityValue)
        return SetSettings(VOXSensitivityConfig(voxSensitivityValue))
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // The Int is narrowed with toByte, so only values in byte range keep their meaning; CAIP64
        // uses from64 instead of the UI index mapping.
        voxSensitivity = Sensitivity.from64(voxSensitivityValue.toByte())
        // userConfigParam is the device's current object and is changed in place; when it is null
        // the assignment is skipped and SetParamsConfigs receives null.
        val userConfigParam = Device.deviceConfigsService.userConfigParam
        userConfigParam?.microphoneSensetivity = voxSensitivity
        return SetParamsConfigs(userConfigParam)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        if (voxSensitivity == deviceConfigsService?.voxSensitivity) {
            onOperationSuccess()
        }
    }

    override fun mayClearTheQueue(): Boolean {
        return true
    }
}
