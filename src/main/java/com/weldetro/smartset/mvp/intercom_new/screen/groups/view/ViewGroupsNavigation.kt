/*
 * Closed set of navigation and dialog events for the view-groups screen, so a `when` over them can
 * be exhaustive: objects carry no data, while data classes carry what the target needs.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.groups.view

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.infrastructure.error.IntercomError

sealed interface ViewGroupsNavigation {
    data object Finish : ViewGroupsNavigation
    data object FinishToHome : ViewGroupsNavigation
    /**
     * tryAgain defaults to a no-op, so an error built without it offers a retry that does nothing.
     * Lambdas compare by reference, so two Errors are equal only when they share the same lambda.
     */
    data class Error(
        val error: IntercomError<GroupError>,
        val tryAgain: () -> Unit = {}
    ) : ViewGroupsNavigation

    data class NeedConnectedDeviceDialog(val deviceType: DeviceType) : ViewGroupsNavigation
    data object UnknownError : ViewGroupsNavigation
    /**
     * dismiss is false unless the caller sets it.
     */
    data class ActivationObject(val dismiss: Boolean = false) : ViewGroupsNavigation
    data class GoToSettings(val groupRef: GroupRef) : ViewGroupsNavigation
    data class GoToCreateGroupName(val intercomType: IntercomType) : ViewGroupsNavigation
    data class ShowPleaseWaitDialog(val groupName: String) : ViewGroupsNavigation
    data object HidePleaseWaitDialog : ViewGroupsNavigation
    data class GoToGroup(
        val shouldRecreateActivity: Boolean,
        val groupRef: GroupRef
    ) : ViewGroupsNavigation

    data class DeleteGroupConfirmation(val groupRef: GroupRef) : ViewGroupsNavigation
}
