/*
 * Toggles FM sharing and reports success when the observed sharing flag differs from the value
 * copied while the packet is built. The CAIP 9 getter records
 * Device.stateService.fmService.isFMSharingActive before returning the toggle packet, and
 * onChanged compares non-null updates against it.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMSharingToogle
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

class FMSharingToggleOperation(callback: OperationCallback) : Operation(callback), Observer<FMService?> {

    /**
     * Starts false, so an update with sharing on succeeds even before a packet was built.
     */
    private var isSharingActive = false

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: FMService?) {
        if (t != null && isSharingActive != t.isFMSharingActive) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        isSharingActive = Device.stateService.fmService.isFMSharingActive
        return FMSharingToogle()
    }

}
