/*
 * Sends DMC group info to the device. It finishes when the acknowledge service reports an
 * acknowledgement carrying the same opcode as the sent packet.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DmcGroupInfo
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcGroupInfoData
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

class DmcGroupInfoOperation(
    private val dmcGroupInfoData: DmcGroupInfoData,
    val callback: OperationCallback?,
) : Operation(callback), Observer<AcknowledgeServiceReceived?> {

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return DmcGroupInfo(dmcGroupInfoData)
    }

    override fun subscribeToLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * A fresh packet is built only to read its opcode. Matching uses the opcode alone, so any
     * acknowledgement of that opcode completes the operation. Null values or missing opcodes are
     * ignored.
     */
    override fun onChanged(value: AcknowledgeServiceReceived?) {
        value?.opcodeAcknowledge?.rawValue?.let {
            if (getPacketToSendCAIP64().opcode == it) {
                onOperationSuccess()
            }
        }
    }
}
