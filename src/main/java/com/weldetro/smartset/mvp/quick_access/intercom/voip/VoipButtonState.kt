/*
 * The possible states of the VoIP quick-access buttons, where NoCallState carries the group's name
 * for display.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.voip

sealed class VoipButtonState {
    data object DisabledState : VoipButtonState()
    data object LoadingState : VoipButtonState()
    data object ActiveState : VoipButtonState()

    data class NoCallState(
        val groupName: String
    ) : VoipButtonState()
}
