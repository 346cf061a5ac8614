/*
 * Sends an intercom action to the headset as a CAIP64 packet and waits on the acknowledge service
 * for an acknowledgement whose opcode matches that packet's opcode. When one matches, the
 * requested action is recorded in the intercom action service and the operation succeeds.
 */
package com.weldetro.smartset.operations.intercom

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomActionBluetoothPacket
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

/**
 * Intercom action operation
 */
class IntercomActionOperation(
    private val intercomAction: IntercomAction,
) : Operation(), Observer<AcknowledgeServiceReceived?> {
    override fun subscribeToLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(this)
    }
    override fun unsubscribeFromLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.unsubscribeFromLiveData(this)
    }
    override fun getPacketToSendCAIP64() : CAIPProtocol {
        return IntercomActionBluetoothPacket(intercomAction)
    }

    override fun onChanged(value: AcknowledgeServiceReceived?) {
        // A new packet is built on each update just to read its opcode. Updates with no
        // acknowledged opcode, and acknowledgements for other opcodes, are ignored.
        value?.opcodeAcknowledge?.rawValue?.let { rawValue ->
            if(getPacketToSendCAIP64().opcode == rawValue){
                // The action state is recorded before success is signalled.
                // IntercomSelectedTypeOperation does these two steps in the opposite order.
                Device.intercomTypeService.actionService.handleState(intercomAction)
                onOperationSuccess()
            }
        }
    }
}
