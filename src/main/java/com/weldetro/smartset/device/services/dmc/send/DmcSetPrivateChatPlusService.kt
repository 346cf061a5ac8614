package com.weldetro.smartset.device.services.dmc.send

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.services.acknowledge.base.receive.BaseSequenceAcknowledgeReceived
import com.weldetro.smartset.operations.dmc.DmcSetPrivateChatPlusOperation

/**
 * Sends the list in numbered slices, each message carrying one slice and the whole list's size.
 */
internal class DmcSetPrivateChatPlusService(
    override val expectedOpcode: Opcode = Opcode.CAIP_DMC_SET_PRIVATE_CHAT_PLUS,
    override val TAG: String = "DmcSetPrivateChatPlusService"
) : BaseSequenceAcknowledgeReceived<String>(
    BLUETOOTH_ADDRESS_SIZE,
    DEFAULT_OCCUPATION_BYTES
) {

    /**
     * A slice starts at sequenceNumber * memberCountInOneMessage, and its end is clamped to
     * list.size so the last, shorter slice stays in range.
     */
    override fun getOperation(): Operation = DmcSetPrivateChatPlusOperation(
        sequenceNumber,
        list.size.toByte(),
        list.subList(
            sequenceNumber * memberCountInOneMessage,
            if (toIndex > list.size) list.size else toIndex
        )
    )

}
