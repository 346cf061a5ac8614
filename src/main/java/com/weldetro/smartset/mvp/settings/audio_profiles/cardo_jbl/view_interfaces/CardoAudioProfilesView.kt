/*
 * Lets a presenter drive the Cardo/JBL audio profiles screen. It covers the enabled, locked and
 * JBL-activated states, JBL activation support, and an unlock-feature dialog.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.view_interfaces

import com.weldetro.smartset.base.view.IBaseView

interface CardoAudioProfilesView: IBaseView {

    fun isAudioProfilesEnable(enable: Boolean)

    fun isJBLProfilesActivated(activated: Boolean)

    fun isJBLActivationSupported(supported: Boolean)

    fun setAudioProfilesLocked(isLocked: Boolean)

    fun updateUiIfAudioProfilesIsEnabled(audioProfilesEnable: Boolean)

    fun showUnlockFeatureDialog()

}
