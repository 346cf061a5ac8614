/*
 * Keeps the current VoIP microphone state and passes itself to its own data holder whenever live
 * data is updated.
 */
package com.weldetro.smartset.device.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.device.data_holders.voip.VoipMicControlDataHolder
import com.weldetro.smartset.device.services.IService

class VoipMicControlService : IService {
    val dataHolder = VoipMicControlDataHolder()

    /**
     * Stays null until a state is assigned.
     */
    var micState: MicState? = null

    override fun updateLiveData() {
        dataHolder.updateLiveData(this)
    }
}
