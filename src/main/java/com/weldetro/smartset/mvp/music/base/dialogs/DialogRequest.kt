/*
 * Says which dialog to show: a creation confirmation carrying its message and button text, a
 * removal confirmation, onboarding, or none.
 */
package com.weldetro.smartset.mvp.music.base.dialogs

sealed class DialogRequest {

    data class ConfirmCreation(
        val message: DialogMessage,
        val positiveText: DialogButtonText,
    ) : DialogRequest()

    object ConfirmRemoval : DialogRequest()

    object OnboardingAddTrack : DialogRequest()

    object None : DialogRequest()
}
