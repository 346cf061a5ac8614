/*
 * Callbacks a presenter uses to drive an FM screen: it shows the station text, sets the play
 * button state and manages the sharing controls and progress indicator.
 */
package com.weldetro.smartset.mvp.quick_access.audio

import com.weldetro.smartset.base.view.IBaseView

interface IFMView : IBaseView {
    fun updateUIWithFmStation(station: String)
    fun updatePlayButtonState(state: PlayButtonState)
    fun updateSharingModeAbility(isEnable: Boolean)
    fun showFMSharingProgress(isActive: Boolean)
    fun dismissFMSharingProgress()
    fun isDeviceSupportSharing(isSupport: Boolean)
    fun sharingStateIDLE()
    fun sharingStateActive()
}
