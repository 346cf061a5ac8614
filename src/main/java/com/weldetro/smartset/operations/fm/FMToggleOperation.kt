/*
 * Switches FM power to the opposite of its current state and succeeds once the observed playing
 * flag flips. Each getter reads isFMPlayingEveryMode into isFmActive and builds the inverse
 * command, so the same field drives both the packet and the success check in onChanged. Null
 * updates are ignored.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMPower
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOff
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOn
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

class FMToggleOperation(callback: OperationCallback?) : Operation(callback), Observer<FMService?> {

    private var isFmActive = false
    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: FMService?) {
        if (t != null && isFmActive != t.isFMPlayingEveryMode) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        isFmActive = Device.stateService.fmService.isFMPlayingEveryMode
        // Example: if FM is playing, isFmActive is true and FMPower(false) is sent. Success then
        // needs an update where the flag is false.
        return FMPower(!isFmActive)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        isFmActive = Device.stateService.fmService.isFMPlayingEveryMode
        return if (isFmActive) FMTurnOff() else FMTurnOn()
    }
}
