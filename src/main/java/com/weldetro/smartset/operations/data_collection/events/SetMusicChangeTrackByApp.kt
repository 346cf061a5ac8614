/*
 * Wraps the same-named CAIP64 data-collection event packet in an Operation. It observes no
 * LiveData, so no code here ever calls onOperationSuccess.
 */
package com.weldetro.smartset.operations.data_collection.events

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation

class SetMusicChangeTrackByApp : Operation() {
    override fun getPacketToSendCAIP64(): CAIPProtocol {
        // The packet class has the same simple name as this operation, so it is referenced by its
        // full package path.
        return com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.events.SetMusicChangeTrackByApp()
    }

    override fun subscribeToLiveDataUpdates() {
        //Nothing
    }

    override fun unsubscribeFromLiveDataUpdates() {
        //Nothing
    }
}
