/*
 * Asks the device to get ready for an OTA update by sending a DeviceReadyToUpdate packet. It
 * completes when the OTA update service publishes READY_FOR_UPDATE.
 */
package com.weldetro.smartset.operations.ota

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.DeviceReadyToUpdate
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device

class DeviceReadyToUpdateOperation(
    callback: OperationCallback?
) : Operation(callback), Observer<OTAState?> {
    override fun subscribeToLiveDataUpdates() {
        Device.otaUpdateService.otaUpdateDataHolder.subscribeToLiveData(this)
    }
    override fun unsubscribeFromLiveDataUpdates() {
        Device.otaUpdateService.otaUpdateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: OTAState?) {
        // For a null state the let yields null, so comparing with true treats null as not ready.
        // Any other OTA state is ignored and the operation keeps waiting.
        if(t?.let{ it == OTAState.READY_FOR_UPDATE } == true){
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol = DeviceReadyToUpdate()
}
