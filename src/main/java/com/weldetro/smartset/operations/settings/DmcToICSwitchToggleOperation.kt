/*
 * Toggles DMC mode. Right before building a packet, it records the mode the device config service
 * currently holds and then asks for the opposite. CAIP9 sends a plain switch command that carries
 * no value, while CAIP64 writes the inverted flag into the user config param. onChanged compares
 * later config updates with the recorded mode.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCtoICSwitch
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class DmcToICSwitchToggleOperation : Operation(), Observer<DeviceConfigsService?> {
    /**
     * Whichever packet builder runs sets this field, so it holds the pre-send mode before any
     * update is judged. For example, if false was recorded, an update reporting true means
     * success.
     */
    private var isDMCEnable = false

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        isDMCEnable = Device.deviceConfigsService.isDMCModeEnabled
        return DMCtoICSwitch()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        isDMCEnable = Device.deviceConfigsService.isDMCModeEnabled
        val userConfigParam = Device.deviceConfigsService.userConfigParam
        userConfigParam?.isDMCModeEnabled = !isDMCEnable
        return SetParamsConfigs(userConfigParam)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: DeviceConfigsService?) {
        // Succeeds once the mode differs from the state captured before sending
        if (t == null || isDMCEnable != t.isDMCModeEnabled) {
            onOperationSuccess()
        }
    }
}
