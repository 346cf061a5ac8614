/*
 * Holds an optional VoipAction, null until assigned; updateLiveData passes this whole service to
 * its own VoipControlDataHolder.
 */
package com.weldetro.smartset.device.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.smartset.device.data_holders.voip.VoipControlDataHolder
import com.weldetro.smartset.device.services.IService

class VoipControlService : IService {
    val dataHolder = VoipControlDataHolder()

    var control: VoipAction? = null

    override fun updateLiveData() {
        dataHolder.updateLiveData(this)
    }
}
