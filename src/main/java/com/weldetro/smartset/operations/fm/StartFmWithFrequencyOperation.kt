/*
 * Starts FM playback at a given frequency, succeeding once a non-null update reports exactly that
 * frequency as the current station. Under CAIP 64 the frequency goes into the turn-on packet.
 * Under CAIP 9 only a frequency-change packet is built, with no separate power command.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMChangeCurrentFrequency
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOn
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

class StartFmWithFrequencyOperation(val value: Double): Operation(callback = null), Observer<FMService?> {

    override fun onChanged(t: FMService?) {
        if(t != null && value == t.currentStation) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return FMChangeCurrentFrequency(value)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // The constructor argument here is the frequency, unlike the parameterless FMTurnOn used
        // elsewhere.
        return FMTurnOn(value)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }
}
