/*
 * Triggers a speed-dial call using PhoneSpeedDial for CAIP9 or PhoneCallSpeedDial for CAIP64. It
 * observes the whole state service and succeeds once the mobile call service reports ACTIVE_SCO.
 */
package com.weldetro.smartset.operations.phone

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.phone.PhoneSpeedDial
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.phone.PhoneCallSpeedDial
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.StateService

class CallSpeedDialOperation : Operation(), Observer<StateService?> {
    override fun subscribeToLiveDataUpdates() {
        Device.stateService.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(t: StateService?) {
        t?.let{
            // Only ACTIVE_SCO completes the operation. Updates showing IDLE or ESTABLISHING while
            // the call is set up are ignored, as are null updates.
            if(it.mobileCallService.callState == MobileCallState.ACTIVE_SCO ||
                    it.mobileCallService.callState == MobileCallState.ACTIVE_SCO) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol = PhoneSpeedDial()

    override fun getPacketToSendCAIP64(): CAIPProtocol = PhoneCallSpeedDial()

}
