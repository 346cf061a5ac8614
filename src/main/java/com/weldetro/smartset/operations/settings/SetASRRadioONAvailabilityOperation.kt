/*
 * Sets whether ASR is available while the radio is on, using the enabled value inherited from
 * VoiceCommandSwitcherOperation. Over CAIP64 it writes that value into the second user config
 * param and sends it. It then waits on the device config data holder until the reported ASR
 * commands show the same radio-on state.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetASRRadioONAvailabilityOperation : VoiceCommandSwitcherOperation(), Observer<DeviceConfigsService?>  {

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        val userConfigParam2 = Device.deviceConfigsService.userConfigParam2
        userConfigParam2?.run {
            isRadioONASREnabled = enabled
        }

        return SetParamsConfigs(userConfigParam2)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun mayClearTheQueue(): Boolean = true

    override fun onChanged(value: DeviceConfigsService?) {
        value?.let {
            // The check reads the asrCommands view of the config, not the radio-on field written
            // into the second param.
            if (it.asrCommands?.isRadioOnEnabled == enabled) {
                onOperationSuccess()
            }
        }
    }
}
