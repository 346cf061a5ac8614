/*
 * Keeps a set of Rider records built from rider-update messages. The constructor applies the first
 * message, and each later updateRidersInfo call replaces the stored rider on the same channel.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.intercom

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateICRidersInfoService(data: List<Byte>): ReceivedMessage(data)  {

    override val TAG: String
        get() = "UpdateICRidersInfo"

    override val opcode: Opcode
        get() = Opcode.CAIP_IC_UPDATE_RIDER
    val connectedRiders = hashSetOf<Rider>()

    init {
        updateRidersInfo(data)
    }

    fun updateRidersInfo(data: List<Byte>) {
        val newRider = Rider(data)
        // The removal is required because Rider equality is by channel, and HashSet addition keeps
        // the existing equal element instead of replacing it with the new data.
        connectedRiders.removeIf { it.channel == newRider.channel }
        connectedRiders += newRider
        Log.d(TAG, "connectedRiders $connectedRiders")
    }
}
