/*
 * Provides a factory-reset packet for each protocol generation: the CAIP9 one from the older
 * bluetooth package and the CAIP64 one. It observes nothing.
 */
package com.weldetro.smartset.operations.device

import com.weldetro.bluetooth.packet.messeges.settings.ResetToFactory
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation

class ResetToFactoryOperation : Operation() {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return ResetToFactory()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // This class shares the name ResetToFactory with the imported CAIP9 class, so it is named
        // by its full path.
        return com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.ResetToFactory()
    }

    override fun subscribeToLiveDataUpdates() {
        //Nothing
    }

    override fun unsubscribeFromLiveDataUpdates() {
        //Nothing
    }
}
