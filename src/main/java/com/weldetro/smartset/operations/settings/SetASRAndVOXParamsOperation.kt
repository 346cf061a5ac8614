/*
 * Sets ASR and VOX activity together. The CAIP9 path sends one SetSettings packet carrying both
 * config entries in a list. The CAIP64 path writes only the ASR value into the user config param
 * and sends that param. Success needs the device config service to report both values as
 * requested.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSpeechlessASRActiveConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXActivityConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetASRAndVOXParamsOperation(private val asrValue: Boolean, private val voxActivityValue: Boolean) : Operation(), Observer<DeviceConfigsService?> {
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        val asrConfig = CFPSpeechlessASRActiveConfig(asrValue)
        val voxConfig = VOXActivityConfig(voxActivityValue)

        // Typing the list as HeadsetConfigs lets the two different config classes travel in one
        // settings packet.
        val commands = arrayListOf<HeadsetConfigs>(asrConfig, voxConfig)
        return SetSettings(commands)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        val userConfigParam = Device.deviceConfigsService.userConfigParam
        // Inside run, isASREnable refers to the param's property while asrValue is still read from
        // this operation; with no param, the block is skipped.
        userConfigParam?.run {
            isASREnable = asrValue
        }

        return SetParamsConfigs(userConfigParam)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun mayClearTheQueue(): Boolean = true

    override fun onChanged(t: DeviceConfigsService?) {
        t?.let {
            // Both values must match in the same update; a partial match, such as ASR matching but
            // VOX not, leaves the operation waiting.
            if (asrValue == it.isASRSpeechlessConfigEnable && voxActivityValue ==it.voxActivityEnabled) {
                onOperationSuccess()
            }
        }
    }
}
