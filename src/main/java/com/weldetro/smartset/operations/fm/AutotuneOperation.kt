/*
 * Sends an FM autotune command and treats the operation as succeeded once the observed FM state
 * reports an autotune in either direction. The same request is built as a different packet class
 * for each protocol. Success is detected only through onChanged, so subscribeToLiveDataUpdates
 * must run for the operation to complete.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMAutotune
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMAutoTune
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

class AutotuneOperation: Operation(callback = null),Observer<FMService?>{

    /**
     * Will start listening
     */
    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    /**
     * Will stop listening
     */
    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * on changed FMService value
     */
    override fun onChanged(t: FMService?) {
        t?.fmState?.let {
            // Either direction counts, since no direction is passed to the packet. A null service
            // or a null state is ignored and leaves the operation waiting.
            if(it == FMState.AUTOTUNE_BACKWARD || it == FMState.AUTOTUNE_FORWARD){
                onOperationSuccess()
            }
        }
    }

    /**
     * Will send the [FMAutotune] packet through CAIP 09 protocol
     */
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return FMAutotune()
    }

    /**
     * Will send the [FMAutoTune] packet through CAIP 64 protocol
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return FMAutoTune()
    }

}
