/*
 * Turns voice redial on or off over CAIP64 and confirms the change from the device's reported
 * configs. The packet carries userConfigParam2 with isRedialASREnabled set to the inherited
 * enabled flag. Success comes when an observed update shows asrCommands.isRedialOnEnabled equal to
 * that flag, so the live-data subscription must be active for onChanged to run.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class SetASRRedialAvailabilityOperation : VoiceCommandSwitcherOperation(),
    Observer<DeviceConfigsService?> {

    override fun onChanged(value: DeviceConfigsService?) {

        // A null service or a null asrCommands is ignored, and the operation keeps waiting for a
        // later update.
        value?.asrCommands?.let {

            if (enabled == it.isRedialOnEnabled) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol? {

        // apply returns the same reference it was called on, so the packet wraps that object with
        // the flag set. If userConfigParam2 is null, the assignment is skipped and
        // SetParamsConfigs receives null.
        val userConfigParam = Device.deviceConfigsService.userConfigParam2.apply {
            this?.isRedialASREnabled = enabled
        }

        return SetParamsConfigs(userConfigParam)
    }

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
