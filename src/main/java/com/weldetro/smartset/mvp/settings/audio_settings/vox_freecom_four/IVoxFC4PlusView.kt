package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.base.view.IBaseView

/**
 * The VOX choice screen as its presenter sees it.
 */
interface IVoxFC4PlusView : IBaseView {
    fun updateCurrentFC4PlusVoxValue(value: FreecomFourPlusVOX)
    fun updateFC4PlusVoxList(list: ArrayList<FreecomFourPlusVOX>)
}
