package com.weldetro.smartset.mvp.settings.volume_levels

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel

/**
 * The volume levels screen as its presenter sees it.
 */
interface ISettingsVolumeLevelsView : IBaseView {
    fun updateVolumeLevelsViewState(levels: List<VolumeModel>)
}
