/*
 * Deletes a DMC group identified by a CallId over CAIP64. It listens for acknowledgements and acts
 * only on the one whose opcode matches this packet. It then clears the stored group info and
 * intercom action state before reporting success.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DMCDeleteGroupNew
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.CallId
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

/**
 * device defaults to the Device object. onChanged clears state through it.
 */
class DMCDeleteGroupNewOperation(private val callId: CallId,
                                 private val device: Device = Device,
                                 callback: OperationCallback? = null) :
    Operation(callback), Observer<AcknowledgeServiceReceived?> {

    override fun subscribeToLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.acknowledgeService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return DMCDeleteGroupNew(callId)
    }

    override fun onChanged(t: AcknowledgeServiceReceived?) {
        t?.opcodeAcknowledge?.let {
            // A fresh packet is built just to read its opcode. Acknowledgements for other opcodes,
            // or with a null opcode, are ignored.
            if (getPacketToSendCAIP64().opcode == it.rawValue) {
                // Clearing happens before onOperationSuccess, so anything triggered by success
                // already sees no current group and no pending intercom action.
                device.dmcServiceNew.clearCurrentGroupInfo()
                device.intercomTypeService.clearActionState()
                onOperationSuccess()
            }
        }
    }
}
