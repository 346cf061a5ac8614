/*
 * Assembles a list of items that arrives in numbered sequence parts, acknowledges each part by
 * queuing an AcknowledgeOperation on Device, and publishes the finished list through a StateFlow.
 * handleData is the entry point. A part numbered 0 restarts assembly. A positive number equal to
 * the last one seen is only acknowledged again. Any other part has its items appended, and the
 * list is published once the collected count equals the member count. setData and clear replace
 * the published list directly, and getData reads it.
 */
package com.weldetro.smartset.device.services.acknowledge.base.send

import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.CaipAcknowledgeResult
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.base.BaseDmcSequenceMessage
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.operations.acknowledge.AcknowledgeOperation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BaseSequenceAcknowledge<T> {

    private var memberGroupSize = 0
    private var sequenceNumber: Byte = 0
    private var dataList: MutableList<T> = mutableListOf()
    private val acknowledgeDataHolder = BaseDataHolder<Boolean>()

    private val _flow = MutableStateFlow<List<T>>(listOf())
    val flow: StateFlow<List<T>> = _flow.asStateFlow()

    fun handleData(dmcGroupMemberPartList: BaseDmcSequenceMessage, _temporaryDataList: List<T>) {
        // The holder is set to true before each part is handled, and every AcknowledgeOperation
        // built below receives this same holder.
        acknowledgeDataHolder.updateLiveData(true)
        // Part 0 drops any partial data and resets the stored sequence number to 0, so part 0
        // itself never matches the repeat test below. For example, parts 0, 1, 1 append items
        // twice, and the second part 1 is only acknowledged.
        if (dmcGroupMemberPartList.sequenceNumber == 0.toByte()) {
            clearTemporaryDataList()
        }
        // A repeated part of the current sequence is only acknowledged again
        if (dmcGroupMemberPartList.sequenceNumber > 0 && dmcGroupMemberPartList.sequenceNumber == sequenceNumber) {
            sendAcknowledge(
                baseMessage = dmcGroupMemberPartList,
                caipAcknowledgeResult = CaipAcknowledgeResult.OK
            )

        } else {
            // The member count is taken from every new part, so the completion check uses the
            // latest part's count.
            memberGroupSize = dmcGroupMemberPartList.numberOfMembers.toInt()
            this.sequenceNumber = dmcGroupMemberPartList.sequenceNumber
            temporaryDataList.addAll(_temporaryDataList)
            receiveUpdateIfNeeded()
            sendAcknowledge(baseMessage = dmcGroupMemberPartList)
        }
    }

    private var temporaryDataList: MutableList<T> = mutableListOf()

    private fun receiveUpdateIfNeeded() {
        // With numberOfMembers 5 and parts carrying 2, 2 and 1 items, the size reaches 5 only
        // after the third part, and only then is the list published.
        if (temporaryDataList.size == memberGroupSize) {
            // The copy keeps the published list intact when temporaryDataList is cleared on the
            // next line.
            dataList = temporaryDataList.toMutableList()
            // tryEmit on a MutableStateFlow always succeeds. Collectors are not notified when the
            // new list equals the current value.
            _flow.tryEmit(dataList)
            temporaryDataList.clear()
        }
    }

    /**
     * The input is copied, so later changes to the caller's list do not reach dataList.
     */
    fun setData(data: List<T>) {
        dataList = data.toMutableList()
        _flow.tryEmit(dataList)
    }

    private fun clearTemporaryDataList() {
        temporaryDataList.clear()
        memberGroupSize = 0
        sequenceNumber = 0
    }

    /**
     * Only the published list is reset, and any partially assembled parts are kept.
     */
    fun clear(){
        dataList = mutableListOf()
        _flow.tryEmit(dataList)
    }
    fun getData(): List<T> {
        return dataList
    }

    /**
     * The acknowledgement echoes the part's opcode and sequence number. Its result is OK unless
     * the caller gives another.
     */
    private fun sendAcknowledge(
        baseMessage: BaseDmcSequenceMessage,
        caipAcknowledgeResult: CaipAcknowledgeResult = CaipAcknowledgeResult.OK
    ) {
        val operation = AcknowledgeOperation(
            opcodeAcknowledge = baseMessage.opcode,
            result = caipAcknowledgeResult,
            acknowledgePayload = AcknowledgePayload.SequencePayload(sequence = baseMessage.sequenceNumber),
            acknowledgeDataHolder = acknowledgeDataHolder
        )
        Device.putOperationInQueue(operation = operation)
    }
}
