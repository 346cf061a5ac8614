/*
 * Base for received DMC messages that arrive as a sequence of packets. Its init reads three header
 * bytes from the payload into read-only properties, which subclasses can log through
 * logSequenceData.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.base

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

abstract class BaseDmcSequenceMessage(
    data: List<Byte>, protected val logger: CaipLogger = CaipLogger.Logcat(),
) : ReceivedMessage(data) {

    private val sequence_offset = 1
    private val number_of_members_offset = 2
    private val number_of_members_in_packet_offset = 3

    var sequenceNumber: Byte = 0
        private set
    var numberOfMembers: Byte = 0
        private set
    var numberOfMembersInPacket: Byte = 0
        private set

    /**
     * Byte 0 is skipped and bytes 1, 2 and 3 are read, so a payload shorter than four bytes throws
     * here. This runs before any subclass init body.
     */
    init {
        sequenceNumber = payloadData[sequence_offset]
        numberOfMembers = payloadData[number_of_members_offset]
        numberOfMembersInPacket = payloadData[number_of_members_in_packet_offset]
    }

    protected fun logSequenceData() {
        logger.log(TAG, "sequenceNumber - $sequenceNumber")
        logger.log(TAG, "numberOfMembers - $numberOfMembers")
        logger.log(TAG, "numberOfMembersInPacket - $numberOfMembersInPacket")
    }
}
