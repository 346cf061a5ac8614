package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMScanStop
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMStopScan
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

/**
 * Stops a running FM scan. It succeeds on the first update after the scan flag is off.
 */
class FMStopScanOperation: Operation(callback = null),Observer<FMService?>{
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
        // The update is only checked for null. The scan flag is read from
        // Device.stateService.fmService, not from t, so an update arriving while the scan
        // continues leaves the operation pending.
        if(t!=null && Device.stateService.fmService.isFMScanActive.not()){
            onOperationSuccess()
        }
    }

    /**
     * Will send the [FMScanStop] packet through CAIP 09 protocol
     */
    override fun getPacketToSendCAIP9(): FMScanStop {
        return FMScanStop()
    }

    /**
     * Will send the [FMStopScan] packet through CAIP 64 protocol
     */
    override fun getPacketToSendCAIP64(): FMStopScan {
        return FMStopScan()
    }
}
