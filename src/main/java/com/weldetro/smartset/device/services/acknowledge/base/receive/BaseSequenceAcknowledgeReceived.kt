/*
 * Sends a list to the device in numbered chunks, and each chunk waits for its acknowledgement
 * before the next is sent. sendList resets the sequence, sends chunk 0 through AcknowledgeService
 * and suspends on a channel. payloadAction moves to the next chunk on each matching ack and sends
 * true after the last chunk. If the retries run out, false is sent instead.
 */
package com.weldetro.smartset.device.services.acknowledge.base.receive

import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

abstract class BaseSequenceAcknowledgeReceived<T>(
    private val itemListSizeInBytes: Int,
    private val defaultOccupationBytes: Int,
    private val acknowledgeService: AcknowledgeService = AcknowledgeService()
) : BaseAcknowledge() {
    protected var sequenceNumber = 0.toByte()
    protected var list = emptyList<T>()
    private val _isSuccess = Channel<Boolean>()
    open val isSuccessFlow: Flow<Boolean> = _isSuccess.receiveAsFlow()

    abstract fun getOperation(): Operation

    private fun getMaxAvailableBytesMessage(): Byte = Device.caipConfigService.maxPacketSize

    /**
     * For example, a max packet size of 20, 4 default bytes and 4-byte items give 4 items per
     * message.
     */
    protected fun getMemberCountInOneMessage() =
        (getMaxAvailableBytesMessage() - defaultOccupationBytes) / itemListSizeInBytes

    protected fun getToIndex(): Int = sequenceNumber * getMemberCountInOneMessage() + getMemberCountInOneMessage()

    /**
     * The final test also passes when the payload is not a SequencePayload, and for an empty list,
     * whose message count is 0.
     */
    override fun payloadAction() {
        // Last chunk acknowledged: the whole list was delivered
        if (sequenceNumber >= (getMessageCount() - 1) &&
            (acknowledgePayload as? AcknowledgePayload.SequencePayload)?.let { it.sequence == sequenceNumber } != false
        ) {
            _isSuccess.trySend(true)
            acknowledgeService.removeAcknowledge()
        } else {
            (acknowledgePayload as? AcknowledgePayload.SequencePayload)?.let {
                // Acks for any other sequence are ignored, so a stale ack cannot skip a chunk.
                if (sequenceNumber == it.sequence) {
                    sequenceNumber++
                    sendWithRetry()
                }
            }
        }
    }

    suspend fun sendList(list: List<T>): Boolean {
        this.list = list
        sequenceNumber = 0.toByte()
        sendWithRetry()
        return _isSuccess.receive()
    }

    private fun sendWithRetry() {
        // getOperation runs on every attempt, so resends carry the current sequenceNumber. Each
        // call also restarts the retry count for the new chunk.
        acknowledgeService.handleAcknowledge(
            { Device.putOperationInQueue(getOperation()) },
            { _isSuccess.trySend(false) }
        )
    }

    /**
     * Rounds up: 10 items at 4 per message give 2 + 1 = 3 messages.
     */
    private fun getMessageCount() = list.size.div(getMemberCountInOneMessage()).let {
        if (list.size % getMemberCountInOneMessage() != 0) it + 1 else it
    }
}
