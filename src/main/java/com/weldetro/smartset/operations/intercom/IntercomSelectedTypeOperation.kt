/*
 * Selects an intercom type on the headset by sending a CAIP64 selected-type packet, and passes the
 * optional callback on to Operation. It then waits on the acknowledge service for an
 * acknowledgement that carries this packet's opcode. On a match it signals success and stores the
 * chosen type in the intercom type service. Acknowledgements with other opcodes, or with no
 * opcode, leave it waiting.
 */
package com.weldetro.smartset.operations.intercom

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomSelectedType
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

/**
 * Intercom selected type operation
 */
class IntercomSelectedTypeOperation(
    private val intercomType: IntercomType,
    operationCallback: OperationCallback? = null
) : Operation(operationCallback), Observer<AcknowledgeServiceReceived?> {
    override fun subscribeToLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(this)
    }
    override fun unsubscribeFromLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.unsubscribeFromLiveData(this)
    }
    override fun getPacketToSendCAIP64() : CAIPProtocol {
        return IntercomSelectedType(intercomType)
    }
    override fun onChanged(value: AcknowledgeServiceReceived?) {
        // Only the opcode is compared, so an acknowledgement from another operation that uses the
        // same packet type would also complete this one.
        value?.opcodeAcknowledge?.rawValue?.let { rawValue ->
            if(getPacketToSendCAIP64().opcode == rawValue){
                // Success is signalled before handleState records the type, which is the reverse
                // of IntercomActionOperation.
                onOperationSuccess()
                Device.intercomTypeService.handleState(intercomType)
            }
        }
    }
}
