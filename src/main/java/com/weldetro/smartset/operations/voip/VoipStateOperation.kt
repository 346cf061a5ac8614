/*
 * Sends a VoIP state command built from an action, a type and a protocol, then observes the VoIP
 * control service's data holder for the outcome. Success is signalled when the observed control
 * equals the requested action.
 */
package com.weldetro.smartset.operations.voip

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.voip.VoipState
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipType
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.voip.VoipControlService

class VoipStateOperation(
    private val action: VoipAction,
    private val type: VoipType,
    private val protocol: VoipProtocol
) : Operation(), Observer<VoipControlService?> {

    override fun subscribeToLiveDataUpdates() {
        // This object is itself the observer, so the same instance must be passed when
        // unsubscribing.
        Device.voipControlService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.voipControlService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol = VoipState(action, type, protocol)

    override fun onChanged(value: VoipControlService?) {
        // A null value or a different control leaves the operation waiting. Type and protocol are
        // not compared.
        if (value?.control == action) {
            onOperationSuccess()
        }
    }

}
