/*
 * Builds a CAIP64 MicControl packet from the requested microphone state and observes the
 * microphone control service's data holder. It succeeds when the published state equals the
 * request.
 */
package com.weldetro.smartset.operations.intercom

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControl
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

/**
 * Sends the requested microphone state to the headset
 */
class MicControlOperation(
    private val micState: MicState
) : Operation(), Observer<MicState?> {
    override fun subscribeToLiveDataUpdates() {
        Device.microphoneControlService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.microphoneControlService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol{
        return MicControl(micState)
    }

    override fun onChanged(t: MicState?) {
        // Values are compared by equality. Null updates and other states are ignored, so the
        // operation keeps waiting, the same rule MicControlAckOperation uses.
        if(micState == t){
            onOperationSuccess()
        }
    }
}
