/*
 * Flips the mobile bridge state. The current state is read once, when the operation is
 * constructed, and the operation sends a request for the opposite state. It succeeds when a
 * bridge-service update shows a state different from the one it read. On success it unsubscribes
 * from the bridge data holder before running the base success handling.
 */
package com.weldetro.smartset.operations.dmc

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCBridge
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.BridgeSetState
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.SetDMCMobileBridge
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCBridgeService

class MobileBridgeToggleOperation(
    val callback: OperationCallback? = null,
    override val clearQueue: Boolean = false
) : Operation(callback), Observer<DMCBridgeService?> {
    /**
     * This snapshot is taken when the operation is created, not when it is sent, and both the
     * packet choice and the change check compare against it.
     */
    var isBridgeActive = Device.dmcService.dmcBridgeService.isMobileBridgeStateActive

    override fun getPacketToSendCAIP9(): DMCBridge {
        // The CAIP9 packet takes no state argument, unlike the CAIP64 request below.
        return DMCBridge()
    }

    //Requests the opposite of the bridge state read at construction.
    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return if (isBridgeActive) {
            SetDMCMobileBridge(BridgeSetState.NOT_ACTIVE)
        } else {
            SetDMCMobileBridge(BridgeSetState.ACTIVE)
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcService.dmcBridgeService.dmcBridgeDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: DMCBridgeService?) {
        // A null update also counts as success, while an update that still reports the original
        // state is ignored.
        if(t == null || isBridgeActive != t?.isMobileBridgeStateActive) onOperationSuccess()
    }

    override fun onOperationSuccess() {
        unsubscribeFromLiveDataUpdates()
        super.onOperationSuccess()
    }
}
