/*
 * Builds a DmcSetPrivateChatPlus packet from a sequence number, a member count and the members'
 * Bluetooth address strings. It then listens to acknowledge-service updates and reports success
 * once an acknowledgement matches both this packet's opcode and its sequence number. The sequence
 * number is the only state linking the request to its acknowledgement.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcSetPrivateChatPlus
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

class DmcSetPrivateChatPlusOperation(
    private val sequenceNumber: Byte,
    private val numberOfMembers: Byte,
    private val membersBluetoothAddressList: List<String>
) : Operation(), Observer<AcknowledgeServiceReceived?> {

    override fun getPacketToSendCAIP64(): CAIPProtocol =
        DmcSetPrivateChatPlus(
            sequenceNumber,
            numberOfMembers,
            membersBluetoothAddressList.size.toByte(),
            membersBluetoothAddressList
        )

    override fun subscribeToLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(value: AcknowledgeServiceReceived?) {
        val ackPayload = value?.acknowledgePayload

        if (ackPayload !is AcknowledgePayload.SequencePayload) {
            return
        }

        // A fresh packet is built only to read its opcode, so an acknowledgement for another
        // command that carries the same sequence number is ignored.
        if (getPacketToSendCAIP64().opcode == value?.opcodeAcknowledge?.rawValue
            && sequenceNumber == ackPayload.sequence
        ) {
            onOperationSuccess()
        }
    }
}
