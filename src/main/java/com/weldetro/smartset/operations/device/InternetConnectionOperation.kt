/*
 * Sends the phone's internet state to the device as a CAIP64 InternetConnectionState packet. It
 * completes on a true Boolean update.
 */
package com.weldetro.smartset.operations.device

import androidx.lifecycle.Observer

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.phone.InternetConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.phone.data.InternetState
import com.weldetro.smartset.base.operations.Operation

class InternetConnectionOperation(private val state: InternetState) : Operation(), Observer<Boolean?> {

    /**
     * The state passed to the constructor goes into the packet unchanged.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = InternetConnectionState(state)

    override fun onChanged(t: Boolean?) {
        // The comparison with true filters out both false and null, so only an explicit true
        // completes the operation.
        if (t == true) onOperationSuccess()
    }

    override fun subscribeToLiveDataUpdates() {
        //Nothing
    }

    override fun unsubscribeFromLiveDataUpdates() {
        //Nothing
    }
}
