/*
 * Declares the calls a presenter makes on a screen to set activation, support, enabled and locked
 * states, and to open an unlock dialog.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl

import com.weldetro.smartset.base.view.IBaseView

interface CardoAudioProfilesView : IBaseView {

    fun isJBLProfilesActivated(activated: Boolean)

    fun isJBLActivationSupported(activated: Boolean)

    fun isAudioProfilesEnable(activated: Boolean)

    fun setAudioProfilesLocked(isLocked: Boolean)

    fun showUnlockFeatureDialog()

    fun updateUiIfAudioProfilesIsEnabled(enabled: Boolean)

}
