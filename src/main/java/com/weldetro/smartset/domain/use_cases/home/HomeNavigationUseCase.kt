/*
 * Drives the home screen: navigation is a Flow of HomeNavigation targets, and the open methods
 * choose which screen or fragment to show. The remaining methods cover the stored UI values, the
 * connection timer and timeout, and hand-offs such as marketing approval, joining a group and
 * completing a profile.
 */
package com.weldetro.smartset.domain.use_cases.home

import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.mvp.home.navigation.HomeNavigation
import com.weldetro.smartset.mvp.home.uidata.UIData
import com.weldetro.smartset.mvp.home.uidata.UIState
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo
import kotlinx.coroutines.flow.Flow

interface HomeNavigationUseCase {

    val navigation: Flow<HomeNavigation>

    /**
     * Data and state are set together but read back separately, and only fetchUiData is declared
     * nullable.
     */
    fun setUiValues(uiData: UIData, uiState: UIState)

    fun fetchUiState(): UIState

    fun fetchUiData(): UIData?

    fun checkDeviceLessHomeState()

    fun openConnectedFragment()

    fun openNotSupportedDeviceFragment()

    fun openOutOfDatedDeviceFragment()

    fun openNotConnectedFragment()

    fun openNotConnectedDeviceLessFragment()

    fun openNotConnectedDeviceLessAnnouncement()

    fun openConnectingFragment()

    fun startConnectionTimeOutTimer()

    fun reInitConnectionTimer()

    fun finishConnectedAction()

    fun isConnectionAnimationFinished(): Boolean

    fun openMarketingApproval()

    fun onConnectionTimeout()

    fun setTimeoutConnectionState()

    /**
     * joinGroupInfo is nullable, so the call is allowed without any group details.
     */
    fun openJoinGroupActivity(joinGroupInfo: JoinGroupInfo?)

    fun openDeviceLessSelection()

    fun completeProfile(userInfo: UserInfo, token: String)

    fun handleHomeStateAfterDeviceLessAnnouncement()

    fun handleHomeStateAfterDeviceLessSelection()
}
