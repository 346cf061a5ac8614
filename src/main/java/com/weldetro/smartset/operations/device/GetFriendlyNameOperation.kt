/*
 * Builds a CAIP64 GetFriendlyName request. With no observer registered, this class does not react
 * to the reply itself.
 */
package com.weldetro.smartset.operations.device

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetFriendlyName
import com.weldetro.smartset.base.operations.Operation

class GetFriendlyNameOperation : Operation() {

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return GetFriendlyName()
    }

    override fun subscribeToLiveDataUpdates() {
        //Nothing
    }

    override fun unsubscribeFromLiveDataUpdates() {
        //Nothing
    }
}
