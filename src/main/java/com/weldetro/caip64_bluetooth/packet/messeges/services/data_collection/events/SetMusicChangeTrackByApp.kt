/*
 * Supplies the raw flag of the data-collection event for a music track change made from the app as
 * this control packet's event, through a getEvent override.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.events

import com.weldetro.caip64_bluetooth.packet.BluetoothPacketControl
import com.weldetro.caip64_bluetooth.packet.CAIPCommands

internal class SetMusicChangeTrackByApp : BluetoothPacketControl() {

    override fun getEvent(): Int {
            return CAIPCommands.Event_music_change_track_by_app_data_collection.rawFlag
        }
}
