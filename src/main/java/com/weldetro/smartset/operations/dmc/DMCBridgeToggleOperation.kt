/*
 * Toggles the DMC-to-intercom bridge. It records the current bridge state, sends a packet
 * requesting the opposite state, and completes when the bridge service reports a different state.
 * On success it detaches itself before the base success handling runs.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.BridgeSetState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.SetDMCtoIntercomBridge
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCBridgeService

class DMCBridgeToggleOperation(val callback: OperationCallback) : Operation(callback),
    Observer<DMCBridgeService?> {

    /**
     * This is a snapshot taken at construction. It decides both the direction of the CAIP64
     * request and the baseline that onChanged compares against. Changing it before sending changes
     * both.
     */
    var isBridgeActive: Boolean = Device.dmcService.dmcBridgeService.isDmcBridgeStateActive

    override fun onChanged(t: DMCBridgeService?) {
        // Example: snapshot true, so NOT_ACTIVE is sent. An update reporting false completes the
        // operation, while an update still reporting true is ignored. A null update also counts as
        // success.
        if (t == null || isBridgeActive != t.isDmcBridgeStateActive) {
            onOperationSuccess()
        }
    }

    override fun onOperationSuccess() {
        // Detaching first stops later holder updates from calling onOperationSuccess again.
        unsubscribeFromLiveDataUpdates()
        super.onOperationSuccess()
    }

    override fun getPacketToSendCAIP9(): DMCBridge {
        // The CAIP9 packet takes no argument, so the desired state is not encoded in it. Only the
        // CAIP64 packet carries the direction.
        return DMCBridge()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return if (isBridgeActive) {
            SetDMCtoIntercomBridge(BridgeSetState.NOT_ACTIVE)
        }
        else {
            SetDMCtoIntercomBridge(BridgeSetState.ACTIVE)
        }
    }

    override fun subscribeToLiveDataUpdates() {
        //DMC Bridge service
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.subscribeToLiveData(
            this
        )
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.unsubscribeFromLiveData(
            this
        )
    }
}
