/*
 * Deletes the active DMC group using the matching packet for either protocol. It completes once
 * the DMC service data holder reports that no group is active.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.dmc.DMCDeleteGroup
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCService

class DMCDeleteGroupOperation(callback: OperationCallback? = null) : Operation(callback),
    Observer<DMCService?> {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return DMCDeleteGroup()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // This class shares the name DMCDeleteGroup with the imported CAIP9 class, so it is named
        // by its full path.
        return com.weldetro.caip64_bluetooth.packet.messeges.dmc.DMCDeleteGroup()
    }

    override fun subscribeToLiveDataUpdates() {
        Device.dmcService.dmcServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcService.dmcServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: DMCService?) {
        // Null updates are skipped. An update that still has an active group also leaves the
        // operation pending, so only a report without one completes it.
        if (t != null) {
            if (!t.hasActiveDMCGroup) {
                onOperationSuccess()
            }
        }
    }
}
