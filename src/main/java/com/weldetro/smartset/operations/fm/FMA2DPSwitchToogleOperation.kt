/*
 * Toggles between A2DP and FM playback and reports success when the observed FM state differs from
 * the state read just before the packet was built. Each packet getter copies
 * Device.stateService.fmService.fmState into fmState, and onChanged compares every update against
 * that copy, so a getter has to run before updates are meaningful.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.music.A2DPtoFMToggle
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

class FMA2DPSwitchToogleOperation(callback: OperationCallback?) : Operation(callback), Observer<FMService?> {

    /**
     * Starts at IDLE, so an update arriving before a packet is built succeeds for any state other
     * than IDLE, including a null service.
     */
    var fmState: FMState? = FMState.IDLE

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: FMService?) {
        if (fmState != t?.fmState) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        fmState = Device.stateService.fmService.fmState
        return FMA2DPSwitchToogle()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        fmState = Device.stateService.fmService.fmState
        return A2DPtoFMToggle()
    }
}
