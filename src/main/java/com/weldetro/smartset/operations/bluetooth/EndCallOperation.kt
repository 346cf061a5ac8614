/*
 * Ends the phone call tracked by Device.stateService and reports success once the observed call
 * state reaches IDLE. The packet depends on the protocol. The CAIP9 path rejects an incoming call
 * that is still establishing and ends any other call, while the CAIP64 path always sends its own
 * PhoneEndCall. The subscribe and unsubscribe overrides attach this object to the call-state
 * holder, which drives onChanged.
 */
package com.weldetro.smartset.operations.bluetooth

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.phone.PhoneEndCall
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRejectCall
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.MobileCallService

class EndCallOperation : Operation(null),
    Observer<MobileCallService?> {

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.mobileCallService.mobileCallStateDataHolder.subscribeToLiveData(
            this
        )
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.mobileCallService.mobileCallStateDataHolder.unsubscribeFromLiveData(
            this
        )
    }

    override fun onChanged(t: MobileCallService?) {
        val callState = t?.callState
        // A null service or a null state is ignored, so the operation stays pending until a later
        // update.
        if (callState == null) return

        if (callState == MobileCallState.IDLE) {
            onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol? {

        // An incoming call that is still being set up is rejected instead of ended
        val isRejectCallState =
            Device.stateService.mobileCallService.callState == MobileCallState.ESTABLISHING &&
                    Device.stateService.mobileCallService.callDirection == MobileCallDirection.INCOMING

        // The decision uses the service's state at the moment the packet is built, not the value
        // last passed to onChanged.
        return if (isRejectCallState)
            PhoneRejectCall()
        else PhoneEndCall()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol? {

        // The name is fully qualified because the imported PhoneEndCall is the CAIP9 class with
        // the same name.
        return com.weldetro.caip64_bluetooth.packet.messeges.phone.PhoneEndCall()
    }
}
