/*
 * Sends a redial command and treats it as successful once the observed call state turns active.
 * The operation subscribes to the device state holder and watches each state update for the call
 * to become ACTIVE_SCO.
 */
package com.dalvivik.proconnect.operations.phone

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRedial
import com.weldetro.caip64_bluetooth.packet.messeges.phone.RedialNumber
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.StateService

class RedialOperation : Operation(null), Observer<StateService?> {
    override fun subscribeToLiveDataUpdates() {
        Device.stateService.serviceStateDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.serviceStateDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * Null updates and any other call state are ignored, so the operation stays pending until
     * ACTIVE_SCO appears.
     */
    override fun onChanged(t: StateService?) {
        if (t != null && (t.mobileCallService.callState == MobileCallState.ACTIVE_SCO || t.mobileCallService.callState == MobileCallState.ACTIVE_SCO)) {
            onOperationSuccess()
        }
    }

    /**
     * Each of the two protocol variants has its own redial packet class, so both overrides return
     * a new packet.
     */
    override fun getPacketToSendCAIP9() = PhoneRedial()

    override fun getPacketToSendCAIP64() = RedialNumber()
}
