/*
 * Builds a CAIP64 acknowledge packet from the given opcode, result and payload, and reports
 * success once the optional data holder publishes true. The class is its own observer: the
 * subscribe and unsubscribe hooks register this instance with the holder, and onChanged is the
 * only place where success is decided.
 */
package com.weldetro.smartset.operations.acknowledge

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.Acknowledge
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.CaipAcknowledgeResult
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class AcknowledgeOperation(
    private val opcodeAcknowledge: Opcode,
    private val result: CaipAcknowledgeResult,
    private val acknowledgePayload: AcknowledgePayload,
    private val acknowledgeDataHolder: BaseDataHolder<Boolean>?
) : Operation(), Observer<Boolean?> {

    /**
     * Zero replaces the timeout that the base Operation would otherwise use.
     */
    override var timeout: Long = 0L

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return Acknowledge(opcodeAcknowledge, result, acknowledgePayload)
    }

    override fun subscribeToLiveDataUpdates() {
        // With a null holder nothing is subscribed, so onChanged is never driven and this
        // operation never reports success through it.
        acknowledgeDataHolder?.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        acknowledgeDataHolder?.unsubscribeFromLiveData(this)
    }

    override fun onChanged(value: Boolean?) {
        // Only an explicit true counts, so false and null updates are ignored.
        if (value == true) {
            onOperationSuccess()
        }
    }
}
