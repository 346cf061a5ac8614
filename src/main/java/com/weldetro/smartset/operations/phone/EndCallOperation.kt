/*
 * Ends or rejects the current phone call and completes when the mobile call service reports IDLE
 * again. Both packet getters read the live call state at the moment they are called. An incoming
 * call that is still ESTABLISHING gets a reject packet, and every other case gets an end-call
 * packet. Same-named classes are taken from the CAIP9 and CAIP64 packet packages.
 */
package com.weldetro.smartset.operations.phone

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.phone.PhoneEndCall
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRejectCall
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallDirection
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.MobileCallService

class EndCallOperation : Operation(), Observer<MobileCallService?> {
    override fun subscribeToLiveDataUpdates() {
        Device.stateService.mobileCallService.mobileCallStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.mobileCallService.mobileCallStateDataHolder.unsubscribeFromLiveData(this)
    }
    override fun onChanged(t: MobileCallService?) {
        // A null service or null call state is skipped, and any state other than IDLE keeps the
        // operation waiting.
        t?.callState?.let{ callState ->
            if(callState == MobileCallState.IDLE) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        // Example: an incoming call in ESTABLISHING gives true and true, so PhoneRejectCall is
        // sent. An outgoing ESTABLISHING call, or an incoming ACTIVE_SCO call, gets PhoneEndCall.
        val isEstablishing = (Device.stateService.mobileCallService.callState == MobileCallState.ESTABLISHING)
        val isIncoming = (Device.stateService.mobileCallService.callDirection == MobileCallDirection.INCOMING)

        return if(isEstablishing && isIncoming) PhoneRejectCall()
        else PhoneEndCall()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        val isEstablishing = (Device.stateService.mobileCallService.callState == MobileCallState.ESTABLISHING)
        val isIncoming = (Device.stateService.mobileCallService.callDirection == MobileCallDirection.INCOMING)

        // Fully qualified names select the CAIP64 classes, because the imports bring in the CAIP9
        // classes with the same names.
        return if(isEstablishing && isIncoming) com.weldetro.caip64_bluetooth.packet.messeges.phone.PhoneRejectCall()
        else com.weldetro.caip64_bluetooth.packet.messeges.phone.PhoneEndCall()
    }

}
