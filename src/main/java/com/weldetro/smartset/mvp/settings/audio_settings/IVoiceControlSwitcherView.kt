/*
 * Screen contract for a voice control switch: set its value or checked state, lock it, enable
 * sensitivity and prompt unlocking.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import com.weldetro.smartset.base.view.IBaseView

interface IVoiceControlSwitcherView: IBaseView {
    fun updateVoiceControlValue(isEnable: Boolean)
    fun showUnlockFeatureDialog()
    fun setVoiceControlSwitchChecked(isChecked: Boolean)
    fun enableVoiceSensitivity(isEnabled: Boolean)
    fun lockVoiceControlSwitch(isLock: Boolean)
}
