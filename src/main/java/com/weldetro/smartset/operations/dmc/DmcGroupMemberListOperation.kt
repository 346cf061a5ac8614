/*
 * Sends a list of member Bluetooth IDs tagged with a sequence number. It completes only when an
 * acknowledgement carries both this packet's opcode and the same sequence, so list packets sharing
 * an opcode are told apart by their sequence.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcGroupMemberList
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

class DmcGroupMemberListOperation(
    private val sequenceNumber: Byte,
    private val numberOfMembers: Byte,
    private val memberIdBluetoothList: List<String>,
) : Operation(), Observer<AcknowledgeServiceReceived?> {

    /**
     * numberOfMembers is passed through as given. The list's own count comes from its size cut to
     * a byte, so 3 IDs send 3 and 256 IDs would send 0.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return DmcGroupMemberList(
            sequenceNumber,
            numberOfMembers,
            memberIdBluetoothList.size.toByte(),
            memberIdBluetoothList,
        )
    }

    override fun subscribeToLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(value: AcknowledgeServiceReceived?) {
        // Null values and payloads that are not a SequencePayload return early without any check.
        val acknowledgePayload =
            value?.acknowledgePayload as? AcknowledgePayload.SequencePayload ?: return
        value.opcodeAcknowledge?.rawValue?.let { opCode ->
            if (getPacketToSendCAIP64().opcode == opCode) {
                if (sequenceNumber == acknowledgePayload.sequence) {
                    onOperationSuccess()
                }
            }
        }
    }
}
