/*
 * Callback that reports a JBL activation click to its host.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.jbl_activation

interface ActivityInteractionListener {
    fun onJBLActivationClicked()
}
