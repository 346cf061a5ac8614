/*
 * Sends a private chat plus state to the device. Once an acknowledgement for the same opcode
 * arrives, it hands that state to the private chat plus state service and then reports success.
 * The local service is therefore updated only after the device acknowledges, never when the packet
 * is sent.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcPrivateChatPlusStateMessage
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.PrivateChatInfo
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

class DmcPrivateChatPlusStateOperation(
    private val state: DmcPrivateChatPlusState,
    callback: OperationCallback? = null,
) : Operation(callback), Observer<AcknowledgeServiceReceived?> {

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return DmcPrivateChatPlusStateMessage(state)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * handleState runs before onOperationSuccess. Acknowledgements for other opcodes, null values
     * and missing opcodes update nothing and leave the operation pending.
     */
    override fun onChanged(value: AcknowledgeServiceReceived?) {
        value?.opcodeAcknowledge?.rawValue?.let {
            if (getPacketToSendCAIP64().opcode == it) {
                val info = PrivateChatInfo(state)
                Device.dmcServiceNew.privateChatPlusStateService.handleState(info)
                onOperationSuccess()
            }
        }
    }
}
