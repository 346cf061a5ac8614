/*
 * Toggles music sharing and treats any change away from the sharing state captured when the packet
 * was built as success. Whichever packet getter runs records lastState and sets how onChanged
 * reads the music service. For CAIP9 only outgoing sharing counts; for CAIP64 outgoing or incoming
 * sharing counts. onChanged therefore relies on one of the getters having run first.
 */
package com.weldetro.smartset.operations.music

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.music.MusicShareStartStop
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.music.MusicSharingToggle
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.MusicService

class MusicSharingToggleOperation : Operation(), Observer<MusicService?> {

    /**
     * Sharing state captured by a packet getter. It starts false, so before any getter runs, an
     * update with outgoing sharing on already counts as success.
     */
    var lastState: Boolean? = false

    /**
     * True after the CAIP64 getter and false after the CAIP9 getter. It chooses which flags
     * onChanged compares with lastState.
     */
    private var compareCombined = false

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.musicService.musicServiceDataHolder.subscribeToLiveData(this)
    }
    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.musicService.musicServiceDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * Any change of the sharing state from the captured state counts as success; null updates are
     * ignored.
     */
    override fun onChanged(t: MusicService?) {
        t?.let { musicState ->
            val current = if (compareCombined)
                // Example for CAIP64: outgoing false and incoming true were captured as lastState
                // true, so success needs an update where both flags are false.
                musicState.outgoingSharing || musicState.incomingSharing
            else musicState.outgoingSharing
            if(current != lastState)
                onOperationSuccess()
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        compareCombined = false
        lastState = Device.stateService.musicService.outgoingSharing
        return MusicShareStartStop()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        compareCombined = true
        lastState = (Device.stateService.musicService.outgoingSharing ||
                Device.stateService.musicService.incomingSharing)

        // The packet carries the combined state just captured, not its inverse.
        return MusicSharingToggle(lastState)
    }

}
