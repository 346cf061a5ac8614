/*
 * Tunes the FM radio to a given frequency and succeeds once a non-null update reports exactly that
 * value as the current station. The frequency is fixed at construction, so both getters build
 * their packet from it and no state is captured when the packet is sent.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMChangeCurrentFrequency
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMSetFrequency
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

class PlayFrequencyOperation(val value: Double): Operation(callback = null), Observer<FMService?> {

    override fun onChanged(t: FMService?) {
        // Plain Double equality: the reported station must match value exactly, not within a
        // tolerance.
        if(t != null && value == t.currentStation) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return FMChangeCurrentFrequency(value)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return FMSetFrequency(value)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }
}
