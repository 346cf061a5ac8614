/*
 * Events the group edit screens send to their view: go back, or show an error with a retry action
 * that does nothing by default.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.group.edit.navigation

import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

sealed class EditGroupInfoNavigation {
    // Back to prev screen
    data object GoBackward : EditGroupInfoNavigation()

    // Error message
    data class Error(val error: IntercomError<GroupError>, val tryAgain: () -> Unit = {}) :
        EditGroupInfoNavigation()

}
