/*
 * Callbacks that the quick access presenter calls to update the intercom, battery and audio
 * screens; the view also answers hadMusicLast and hadFMLast, which the presenter reads to pick an
 * audio screen when nothing is playing.
 */
package com.weldetro.smartset.mvp.quick_access

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.mvp.quick_access.audio.AudioFragmentType
import com.weldetro.smartset.mvp.quick_access.intercom.dmc.unicast.IntercomFragmentType

interface IQuickAccessView : IBaseView {
    fun onIntercomModeChange(isDMCMode: Boolean)
    fun onIntercomBoostModeChange(intercomType: IntercomFragmentType)
    fun onUpdateBatteryState(isCharging: Boolean, percentage: Int)
    fun onUpdateSecondaryBatteryState(isCharging: Boolean, percentage: Int)
    fun onSetupAudioFragment(fragmentType: AudioFragmentType)
    fun changeAudioFragment(audio: AudioFragmentType)
    fun hadMusicLast(): Boolean
    fun hadFMLast(): Boolean
}
