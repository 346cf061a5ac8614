/*
 * Sealed set of intercom button states: none disabled, no call carrying a nullable name, or an
 * active call with bridge, mute and private-chat states.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

sealed class DMCButtonsState {

    data object DisabledState : DMCButtonsState()

    data class NoCallState(val name: String?) : DMCButtonsState()

    data class ActiveState(
        val bridgeState: ButtonState,
        val isMuted: Boolean,
        val privateChatState: ButtonState
    ) : DMCButtonsState()
}
