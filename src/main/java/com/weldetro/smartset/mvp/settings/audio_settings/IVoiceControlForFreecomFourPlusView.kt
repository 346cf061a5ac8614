package com.weldetro.smartset.mvp.settings.audio_settings

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.base.view.IBaseView

/**
 * The voice control part of the audio settings as its presenter sees it.
 */
interface IVoiceControlForFreecomFourPlusView : IBaseView {
    fun updateVoiceControlValue(value: FreecomFourPlusVOX)
}
