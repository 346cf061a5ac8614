/*
 * Holds an optional VoipMusicAction, null until assigned; updateLiveData passes this whole service
 * to the VoipMusicControlDataHolder it creates, so callers set the action first.
 */
package com.weldetro.smartset.device.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipMusicAction
import com.weldetro.smartset.device.data_holders.voip.VoipMusicControlDataHolder
import com.weldetro.smartset.device.services.IService

class VoipMusicControlService : IService {
    val dataHolder = VoipMusicControlDataHolder()

    var musicControl: VoipMusicAction? = null

    override fun updateLiveData() {
        dataHolder.updateLiveData(this)
    }
}
