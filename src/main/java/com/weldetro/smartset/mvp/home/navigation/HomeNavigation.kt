/*
 * Defines a closed set of home-screen navigation targets, where data classes carry values and data
 * objects carry none.
 */
package com.weldetro.smartset.mvp.home.navigation

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo

/**
 * Being sealed, an exhaustive when over these cases must handle any case added here.
 */
sealed class HomeNavigation {
    data object Connecting : HomeNavigation()
    /**
     * Pairs the user info with a token so both reach the destination together.
     */
    data class CompleteDetails(
        val userInfo: UserInfo,
        val token: String,
    ) : HomeNavigation()

    data object Connected : HomeNavigation()
    data object NotConnected : HomeNavigation()
    data object SignIn : HomeNavigation()
    data object ProceedCurrentState : HomeNavigation()
    data object MarketingApproval : HomeNavigation()
    /**
     * Data class equality includes the flag, so true and false instances compare unequal.
     */
    data class SelectDeviceLess(val isReselect: Boolean) : HomeNavigation()
    data object NotConnectedDeviceLess : HomeNavigation()

    data object NotConnectedDeviceLessAnnouncement : HomeNavigation()

    data object NotSupported : HomeNavigation()

    data object FinishConnectedAction : HomeNavigation()

    data object VoipUnavailable : HomeNavigation()

    data class OutOfDated(val deviceType: DeviceType) : HomeNavigation()

    data object TurnOnAndConnectLazer : HomeNavigation()
    /**
     * The info is nullable, so the handler must cope with its absence.
     */
    data class JoinGroup(val joinGroupInfo: JoinGroupInfo?) : HomeNavigation()
}
