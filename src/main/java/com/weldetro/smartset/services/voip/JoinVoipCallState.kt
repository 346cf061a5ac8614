/*
 * Sealed set of states for joining a VoIP call: initial, success, an error carrying a generic
 * intercom error, or two record-audio permission steps.
 */
package com.weldetro.smartset.services.voip

import com.pelrorel.voip.infrastructure.error.IntercomError

sealed class JoinVoipCallState {
    data object Init : JoinVoipCallState()
    data object Success : JoinVoipCallState()
    data class Error(val error: IntercomError.Generic) : JoinVoipCallState()
    data object AskForRecordAudioPermissionAndJoinCall : JoinVoipCallState()
    data object NeedRecordAudioPermission : JoinVoipCallState()
}
