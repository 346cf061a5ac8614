/*
 * Builds an acknowledgement packet for the given state number. No observer is registered, and
 * onOperationSuccess is never called here.
 */
package com.weldetro.smartset.operations.crash_detection

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionStateAck
import com.weldetro.smartset.base.operations.Operation

class CrashDetectionStateAckOperation(
    val state: Int
) : Operation() {
    /**
     * The timeout is zero, the same as in the accident-state acknowledgement operation.
     */
    override var timeout: Long = 0L

    override fun getPacketToSendCAIP64(): CAIPProtocol = CrashDetectionStateAck(state)

    override fun subscribeToLiveDataUpdates() {}

    override fun unsubscribeFromLiveDataUpdates() {}
}
