/*
 * Builds the outgoing private-chat-plus operation for each sequence step. Each operation pairs the
 * current sequenceNumber and the total number of addresses, sent as a byte, with the slice of list
 * that this step covers.
 */
package com.weldetro.smartset.device.services.dmc.send

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.services.acknowledge.base.receive.BaseSequenceAcknowledgeReceived
import com.weldetro.smartset.operations.dmc.DmcSetPrivateChatPlusOperation

private const val DEFAULT_OCCUPATION_BYTES = 4

/**
 * Byte length of one Bluetooth device address, passed to the base class ahead of the occupation
 * byte count.
 */
private const val BLUETOOTH_ADDRESS_SIZE = 6

/**
 * Example: 3 addresses, 2 per message and getToIndex() returning 4 for sequence 1 give a slice
 * from index 2 to 3, so the second operation carries one address.
 */
internal class DmcSetPrivateChatPlusService(
    override val expectedOpcode: Opcode = Opcode.CAIP_DMC_SET_PRIVATE_CHAT_PLUS,
    override val TAG: String = "DmcSetPrivateChatPlusService"
) : BaseSequenceAcknowledgeReceived<String>(
    BLUETOOTH_ADDRESS_SIZE,
    DEFAULT_OCCUPATION_BYTES
) {

    /**
     * A slice starts at sequenceNumber * getMemberCountInOneMessage(), and its end is clamped to
     * list.size so the last, shorter slice stays in range.
     */
    override fun getOperation(): Operation = DmcSetPrivateChatPlusOperation(
        sequenceNumber,
        list.size.toByte(),
        list.subList(
            sequenceNumber * getMemberCountInOneMessage(),
            if (getToIndex() > list.size) list.size else getToIndex()
        )
    )

}
