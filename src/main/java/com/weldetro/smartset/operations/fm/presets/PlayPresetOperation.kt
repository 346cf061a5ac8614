/*
 * Asks the radio to play one stored preset. The operation succeeds once an observed FM state
 * reports that preset as selected. Each packet builder picks the request for one protocol, and the
 * subscribe methods attach this object to the FM service data holder so onChanged sees updates.
 */
package com.weldetro.smartset.operations.fm.presets

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOn
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

internal class PlayPresetOperation(private val presetId: Int) : Operation(null), Observer<FMService?> {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return FMPlayStation(presetId)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return FMTurnOn(presetId)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: FMService?) {
        // A null update gives null here, which never equals presetId. Success needs a real state
        // whose selected preset matches, e.g. presetId 3 against currentSelectedPreset 3.
        if (t?.currentSelectedPreset == presetId) {
            onOperationSuccess()
        }
    }
}
