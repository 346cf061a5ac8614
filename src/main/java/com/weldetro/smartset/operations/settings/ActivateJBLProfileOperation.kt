/*
 * Activates the JBL equalizer profiles with a different request for each protocol. CAIP9 sends the
 * encrypted array inside a PPF settings command, while CAIP64 only sets the accessories-activated
 * config flag to true. Both paths then wait on the equalizer profiles data holder and report
 * success once the service says the JBL profiles are activated.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.AccessoriesActivatedConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.EqualizerProfilesService

class ActivateJBLProfileOperation(private val encryptedArray: Array<Byte>?, callback: OperationCallback) :
    Operation(callback = callback), Observer<EqualizerProfilesService?> {
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        // encryptedArray may be null and is passed on as given, and the CAIP64 path does not use
        // it at all.
        var command = PPFConfig(encryptedArray)
        return SetSettings(command)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return SetParamsConfigs(AccessoriesActivatedConfigParam(true))
    }

    override fun subscribeToLiveDataUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.equalizerProfilesService.equalizerProfilesDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * Updates that are null, or that report the profiles as not yet activated, are ignored; this
     * method never raises an error.
     */
    override fun onChanged(t: EqualizerProfilesService?) {
        t?.let { equalizerProfilesService ->
            if (equalizerProfilesService.isJBLProfilesActivated) {
                onOperationSuccess()
            }
        }
    }
}
