/*
 * Defines every outcome the group-creation flow can navigate to as one closed hierarchy, so a
 * `when` over it can be exhaustive. Cases that target a specific group carry its id, and
 * parameterless cases are singleton data objects.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.create.navigation

import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.infrastructure.error.IntercomError

sealed class CreateGroupNavigation {
    data class SetupCompleted(val groupId: String) : CreateGroupNavigation()
    data class UploadGroupImage(val groupId: String) : CreateGroupNavigation()
    data class InviteFriends(val groupId: String) : CreateGroupNavigation()
    /**
     * Carries the IntercomType with the id, so the destination can open the group in the right
     * mode without another lookup.
     */
    data class GoToGroup(val groupId: String, val type: IntercomType) : CreateGroupNavigation()
    data object UnknownError : CreateGroupNavigation()
    data object GoBackward : CreateGroupNavigation()
    data object CreateGroupName : CreateGroupNavigation()

    /**
     * tryAgain defaults to a no-op, so an error can be emitted without a retry action and callers
     * can still invoke it.
     */
    data class Error(
        val error: IntercomError<GroupError>,
        val tryAgain: () -> Unit = {},
    ) : CreateGroupNavigation()
}
