/*
 * Callbacks for toggling voice recognition sensitivity and requesting an unlock-feature dialog.
 */
package com.weldetro.smartset.listener

interface VoiceControlFragmentCallback {
    fun enableVoiceRecognitionSensitivity(enabled: Boolean)
    fun showUnlockFeatureDialog()
}
