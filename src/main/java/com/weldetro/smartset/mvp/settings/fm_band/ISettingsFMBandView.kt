/*
 * View contract through which the FM band presenter pushes the band currently set on the device.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.smartset.base.view.IBaseView

interface ISettingsFMBandView : IBaseView {
    fun onSelectedFMBandChange(fmBand: FMRegion)
}
