/*
 * Builds an acknowledgement packet carrying the given accident state number. No observer is
 * registered, and this class never calls onOperationSuccess.
 */
package com.weldetro.smartset.operations.crash_detection

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAccidentStateAck
import com.weldetro.smartset.base.operations.Operation

class CrashDetectionAccidentStateAckOperation(
    val accidentState: Int
) : Operation() {
    /**
     * The timeout is overridden to zero, alongside the empty subscribe and unsubscribe methods
     * below.
     */
    override var timeout: Long = 0L

    override fun getPacketToSendCAIP64(): CAIPProtocol = CrashDetectionAccidentStateAck(accidentState)

    override fun subscribeToLiveDataUpdates() {}

    override fun unsubscribeFromLiveDataUpdates() {}
}
