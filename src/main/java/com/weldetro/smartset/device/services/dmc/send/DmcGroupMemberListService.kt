/*
 * Builds the outgoing group-member-list operation for each sequence step. Each operation carries
 * the current sequenceNumber, the total member count as a byte, and the slice of list that belongs
 * to that step.
 */
package com.weldetro.smartset.device.services.dmc.send

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.services.acknowledge.base.receive.BaseSequenceAcknowledgeReceived
import com.weldetro.smartset.operations.dmc.DmcGroupMemberListOperation

private const val DEFAULT_OCCUPATION_BYTES = 4

/**
 * Size in bytes of one Bluetooth device address, given to the base class as its first argument.
 */
private const val BLUETOOTH_ADDRESS_SIZE = 6

/**
 * Example: with 5 addresses, if 2 members fit in one message and getToIndex() returns 6 for
 * sequence 2, the slice runs from index 4 to 5, so the final operation carries one address.
 */
internal class DmcGroupMemberListService(
    override val expectedOpcode: Opcode = Opcode.CAIP_DMC_GROUP_MEMBER_LIST,
    override val TAG: String = "DmcGroupMemberListService"
) : BaseSequenceAcknowledgeReceived<String>(
    BLUETOOTH_ADDRESS_SIZE,
    DEFAULT_OCCUPATION_BYTES
) {

    /**
     * A slice starts at sequenceNumber * getMemberCountInOneMessage(), and its end is clamped to
     * list.size so the last, shorter slice stays in range.
     */
    override fun getOperation(): Operation = DmcGroupMemberListOperation(
        sequenceNumber,
        list.size.toByte(),
        list.subList(
            sequenceNumber * getMemberCountInOneMessage(),
            if (getToIndex() > list.size) list.size else getToIndex()
        )
    )

}
