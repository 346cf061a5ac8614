/*
 * Closed set of dialog targets, where exhaustive when expressions must handle every subtype; most
 * are argument-free singletons, and only two carry data: a retry callback or firmware details.
 */
package com.weldetro.smartset.mvp.home.navigation

import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

sealed class HomeDialogNavigation {
    data object Riser : HomeDialogNavigation()
    data object PersonalAvatar : HomeDialogNavigation()
    data object GroupNotFound : HomeDialogNavigation()
    data object UnavailablePrevGroup : HomeDialogNavigation()
    data object SomethingWentWrong : HomeDialogNavigation()
    data object MyGarage : HomeDialogNavigation()
    data object NewIntercom : HomeDialogNavigation()
    data object BlePairingDialog : HomeDialogNavigation()
    /**
     * Equality and hashing include the lambda, which compares by identity, so two instances
     * holding different lambda objects are unequal.
     */
    data class NoInternetConnectionDialog(val tryAgainAction: () -> Unit): HomeDialogNavigation()
    data object VoiceRecordingUnavailable : HomeDialogNavigation()
    /**
     * Carries the device type as a plain String, unlike CustomLogoAvailabilityInfo, which uses the
     * DeviceType type.
     */
    data class OtaUpdateDialog(
        val firmwareVersion: FirmwareVersion,
        val deviceType: String,
    ) : HomeDialogNavigation()

    data object FwUpdateDialog : HomeDialogNavigation()
    data object PpfEolAnnouncement : HomeDialogNavigation()
    data object SyncYourUnitDialog : HomeDialogNavigation()
    data object DismissSyncYourUnitDialog : HomeDialogNavigation()
    data object LazerDisclaimer : HomeDialogNavigation()
}
