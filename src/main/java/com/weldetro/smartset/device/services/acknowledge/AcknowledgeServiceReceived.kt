/*
 * Holds the latest acknowledgement from the device: handleAcknowledge copies the opcode, result
 * and payload out of an AcknowledgeReceived, then passes this same instance to updateLiveData, so
 * subscribers read the fields from the object they receive.
 */
package com.weldetro.smartset.device.services.acknowledge

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.AcknowledgeReceived
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.CaipAcknowledgeResult
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.smartset.device.services.IService

class AcknowledgeServiceReceived() : IService.Base<AcknowledgeServiceReceived>() {
    var opcodeAcknowledge: Opcode? = null
        private set
    /**
     * Stays ERROR, with a null opcode and an Empty payload, until the first acknowledgement
     * arrives.
     */
    var result: CaipAcknowledgeResult = CaipAcknowledgeResult.ERROR
        private set
    var acknowledgePayload: AcknowledgePayload = AcknowledgePayload.Empty
        private set

    fun handleAcknowledge(acknowledgeReceived: AcknowledgeReceived) {
        opcodeAcknowledge = acknowledgeReceived.opcodeAcknowledge
        result = acknowledgeReceived.result
        acknowledgePayload = acknowledgeReceived.acknowledgePayload
        updateLiveData(this)
    }
}
