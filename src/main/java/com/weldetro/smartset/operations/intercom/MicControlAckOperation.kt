/*
 * Sends a microphone-control acknowledgement packet that carries the given MicState. It completes
 * once the microphone control service publishes that same state.
 */
package com.weldetro.smartset.operations.intercom

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.MicControlAck
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class MicControlAckOperation(
    private val micState: MicState
) : Operation(), Observer<MicState?> {
    override fun subscribeToLiveDataUpdates() {
        Device.microphoneControlService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.microphoneControlService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return MicControlAck(micState)
    }

    override fun onChanged(t: MicState?) {
        // Success needs an update equal to the requested state. A null update or any other state
        // leaves the operation waiting.
        if(t == micState){
            onOperationSuccess()
        }
    }
}
