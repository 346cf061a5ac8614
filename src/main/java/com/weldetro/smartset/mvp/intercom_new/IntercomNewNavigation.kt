/*
 * Defines the closed set of navigation and dialog events for the intercom group flow. Each event
 * is either a singleton object or a data class carrying what its destination needs: a group
 * reference, device type, error, URL or group name. Because the interface is sealed, an exhaustive
 * `when` over it fails to compile until a new case is handled.
 */
package com.weldetro.smartset.mvp.intercom_new

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

sealed interface IntercomNewNavigation {
    /**
     * The nullable `groupRef` lets this event be sent without a selected group.
     */
    data class GroupList(
        val groupRef: GroupRef?,
    ) : IntercomNewNavigation

    data object GoBackward : IntercomNewNavigation

    data object About : IntercomNewNavigation

    data class ViewGroup(
        val groupRef: GroupRef,
    ) : IntercomNewNavigation
    data class MainSettings(
        val groupRef: GroupRef,
    ) : IntercomNewNavigation
    data object Finish : IntercomNewNavigation

    data class InviteMembers(
        val groupRef: GroupRef
    ) : IntercomNewNavigation

    data class NeedConnectedDeviceDialog(
        val deviceType: DeviceType
    ) : IntercomNewNavigation
    data object AskForRecordAudioPermissionAndJoinCall : IntercomNewNavigation
    data object ShowNeedRecordAudioPermissionDialog : IntercomNewNavigation

    /**
     * `tryAgain` defaults to a no-op. Data class equality compares lambdas by reference, so two
     * Errors with different lambda instances are unequal.
     */
    data class Error(
        val error: IntercomError<GroupError>,
        val tryAgain: () -> Unit = { },
    ) :IntercomNewNavigation
    data class ShareYourFeedbackDialog(
        val feedbackUrl: String
    ) : IntercomNewNavigation

    data object UnlockFeatureDialog : IntercomNewNavigation
    data object PrivateChatOnboardingPopup : IntercomNewNavigation
    data object DismissPairingDialog : IntercomNewNavigation
    data object UnSuccessFullToggleBridge : IntercomNewNavigation
    data object UnSuccessFulPairBridge : IntercomNewNavigation
    data object UnknownError : IntercomNewNavigation
    data object ShowActivatingGroupDialog : IntercomNewNavigation
    data object DeviceIsNotInStandByDialog : IntercomNewNavigation
    data class KickedOutDialog(val groupName: String) : IntercomNewNavigation
    data object MemberDidntJoinPrivateChat : IntercomNewNavigation
    data class SetupPrivateChat(val groupRef: GroupRef) : IntercomNewNavigation

    data class InviteMembersBridge(val groupRef: GroupRef) : IntercomNewNavigation
}
