/*
 * Callbacks the JBL activation presenter uses to report activation success on the device, which
 * profile layout to show, and activation or network failures.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.domain.models.jbl.JblActivationError
import com.weldetro.smartset.mvp.settings.audio_profiles.ActivatedProfile

interface JBLActivationView: IBaseView {

    fun onAudioProfilesActivated()

    fun setupProfilesView(activatedProfile: ActivatedProfile)

    fun showErrorForJBLActivationIssueDevices()

    fun onNetworkFailed(ex: Throwable)

    fun onActivationFailed(error: JblActivationError)
}
