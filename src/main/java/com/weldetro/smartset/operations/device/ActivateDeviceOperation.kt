/*
 * Sends an ActivateDevice packet and completes once the device activation service's LiveData
 * reports true.
 */
package com.weldetro.smartset.operations.device

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.ActivateDevice
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device

class ActivateDeviceOperation : Operation(), Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        // A false value is ignored, so the operation stays pending until activation is actually
        // reported.
        if (t) onOperationSuccess()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return ActivateDevice()
    }

    override fun subscribeToLiveDataUpdates() {
        // observeForever has no lifecycle owner, so the removeObserver call in unsubscribe is the
        // only thing that detaches this instance.
        Device.deviceActivationService.isDeviceActivated()
            .observeForever(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceActivationService.isDeviceActivated()
            .removeObserver(this)
    }
}
