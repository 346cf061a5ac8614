/*
 * Sealed set of navigation outcomes for removing group members: an unknown failure, a typed group
 * error with retry, or finishing.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.remove_members

import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

sealed class RemoveMembersNavigation {
    data object UnknownError: RemoveMembersNavigation()
    /**
     * tryAgain defaults to an empty lambda, so invoking retry does nothing unless the sender
     * supplies one.
     */
    data class Error(val error: IntercomError<GroupError>, val tryAgain: () -> Unit = {}) : RemoveMembersNavigation()
    data object Finish: RemoveMembersNavigation()
}
