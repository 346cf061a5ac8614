/*
 * Drives the home screen: each open or handle method updates the shared uiState and sends a
 * HomeNavigation event into a channel that the UI collects as a flow. A java.util.Timer guards the
 * connecting phase. If the connected, not-supported or device-less paths do not cancel it within
 * the delay, the timeout sets the state to disconnected, pushes TIMEOUT into the device connection
 * data holder and opens the not-connected screen. The device-less paths first require a stored
 * access token, then ask the popup registry whether the device-less announcement is still due, and
 * only then switch to DEVICE_LESS.
 */
package com.weldetro.smartset.data.use_cases.home

import android.util.Log
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.use_cases.home.HomeNavigationUseCase
import com.weldetro.smartset.mvp.home.navigation.HomeNavigation
import com.weldetro.smartset.mvp.home.uidata.UIData
import com.weldetro.smartset.mvp.home.uidata.UIState
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class HomeNavigationUseCaseImpl(
    private val popupRegistry: PopupRegistry,
    private val context: CoroutineContext = Dispatchers.IO,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder
) : HomeNavigationUseCase, CoroutineScope {

    // Every access yields a fresh Job on top of the base context
    override val coroutineContext: CoroutineContext
        get() = context + Job()

    /**
     * Rendezvous channel: a send suspends until a collector takes the event, and receiveAsFlow
     * hands each event to one collector only.
     */
    private val _navigation: Channel<HomeNavigation> = Channel()
    override val navigation: Flow<HomeNavigation> = _navigation.receiveAsFlow()

    /**
     * Each send runs in its own coroutine, so callers never suspend while they wait for the UI to
     * collect.
     */
    private fun emit(event: HomeNavigation) = launch { _navigation.send(event) }

    var uiState: UIState = UIState.CONNECTING
    var uiData: UIData? = null

    /**
     * This is replaced in reInitConnectionTimer because a cancelled Timer cannot schedule again.
     * Scheduling on it throws IllegalStateException, which startConnectionTimeOutTimer catches.
     */
    var connectingTimer = Timer()
    var connectingAnimationFinished = true
    /**
     * Timeout in milliseconds, so 50 seconds.
     */
    val connectingDelay = 50000L
    /**
     * Started stops a second task being scheduled on the same timer. Ended makes a later start
     * call fire the timeout at once.
     */
    var connectingTimerStarted = false
    var connectingTimerEnded = false

    override fun isConnectionAnimationFinished() = connectingAnimationFinished

    override fun openConnectingFragment() {
        emit(HomeNavigation.Connecting)
        reInitConnectionTimer()
        uiState = UIState.CONNECTING
    }

    override fun openConnectedFragment() {
        AnalyticsUtils.addEvent("conn_success")
        cancelConnectingTimer()
        emit(HomeNavigation.Connected)
    }

    override fun openNotConnectedFragment() {
        AnalyticsUtils.addEvent("conn_stop")
        uiState = UIState.DISCONNECTED
        emit(HomeNavigation.NotConnected)
    }

    /**
     * The state falls back to not-connected only when it is device-less and no user identifier is
     * stored. Any other state is left alone.
     */
    override fun checkDeviceLessHomeState() {
        if (uiState == UIState.DEVICE_LESS) {
            if (userCredentialsProvider.provideUserIdentifier().isEmpty()) {
                openNotConnectedFragment()
            }
        }
    }

    override fun openNotConnectedDeviceLessAnnouncement() {
        // This runs on the base context, IO by default, because reading the popup registry
        // suspends.
        launch(context) {
            if (userCredentialsProvider.provideUserAuthAccessToken().isEmpty()) {
                emit(HomeNavigation.SignIn)
            } else {
                if (!announcementShouldBeShown()) {
                    handleHomeStateAfterDeviceLessAnnouncement()
                } else {
                    cancelConnectingTimer()
                    uiState = UIState.DEVICE_LESS_ANNOUNCEMENT
                    // The count is raised before the event is sent. The next check then sees 1,
                    // which is not below the limit of 1, so the announcement shows only once.
                    popupRegistry.incrementShownTimes("com.weldetro.smartset.popup.id.device_less_announcement")
                    emit(HomeNavigation.NotConnectedDeviceLessAnnouncement)
                }
            }
        }
    }

    private fun cancelConnectingTimer() {
        connectingTimer.cancel()
        connectingAnimationFinished = true
    }

    override fun openNotConnectedDeviceLessFragment() {
        launch(context) {
            val isLoggedIn = userCredentialsProvider.provideUserAuthAccessToken().isNotEmpty()
            if (!isLoggedIn) {
                emit(HomeNavigation.SignIn)
            } else {
                // When the announcement is due, this delegates to
                // openNotConnectedDeviceLessAnnouncement, which reads the registry again in a new
                // coroutine.
                if (announcementShouldBeShown()) {
                    openNotConnectedDeviceLessAnnouncement()
                } else {
                    handleHomeStateAfterDeviceLessAnnouncement()
                }
            }
        }
    }

    override fun openNotSupportedDeviceFragment() {
        cancelConnectingTimer()
        uiState = UIState.NOT_SUPPORTED
        emit(HomeNavigation.NotSupported)
    }

    override fun openOutOfDatedDeviceFragment() {
        // With no known device type, or an unknown one, nothing changes and the connecting timer
        // keeps running.
        val deviceType = Device.deviceConfigsService.deviceType ?: return
        if (deviceType == DeviceType.unknown) return
        cancelConnectingTimer()
        emit(HomeNavigation.OutOfDated(deviceType))
    }

    override fun setTimeoutConnectionState() {
        uiState = UIState.DISCONNECTED
        connectingAnimationFinished = true
        Device.connectionService.deviceConnectionDataHolder.updateLiveData(ConnectionState.TIMEOUT)
    }

    /**
     * Cancelling first stops the old task from firing. Clearing the flags lets
     * startConnectionTimeOutTimer schedule afresh on the new timer.
     */
    override fun reInitConnectionTimer() {
        connectingTimer.cancel()
        connectingAnimationFinished = false
        connectingTimerEnded = false
        connectingTimerStarted = false
        connectingTimer = Timer()
        startConnectionTimeOutTimer()
    }

    override fun startConnectionTimeOutTimer() {
        // If the previous timer already fired, the timeout is replayed at once on Main rather than
        // waited for again.
        if (connectingTimerEnded) {
            launch(Dispatchers.Main) { onConnectionTimeout() }
        } else if (!connectingTimerStarted) {
            try {
                connectingTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread. The flag change and the
                        // timeout handling are moved to Main.
                        launch(Dispatchers.Main) {
                            connectingTimerEnded = true
                            AnalyticsUtils.addEvent("conn_timeout")
                            onConnectionTimeout()
                        }
                    }
                }, connectingDelay)
                // This is set only after schedule succeeds, so a failed schedule leaves the flag
                // false.
                connectingTimerStarted = true
                AnalyticsUtils.addEvent("conn_started")
            } catch (e: IllegalStateException) {
                Log.e("ConnectionFragmentUseCaseImpl", e.toString())
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onConnectionTimeout() {
        setTimeoutConnectionState()
        openNotConnectedFragment()
    }

    override fun finishConnectedAction() {
        // The wait of 3 seconds runs in its own coroutine with a fresh Job, and none of the
        // methods here cancels it.
        launch {
            delay(3000L)
            emit(HomeNavigation.FinishConnectedAction)
        }
    }

    override fun setUiValues(uiData: UIData, uiState: UIState) {
        this.uiData = uiData
        this.uiState = uiState
    }

    override fun fetchUiState(): UIState = uiState

    override fun fetchUiData(): UIData? = uiData

    override fun completeProfile(userInfo: UserInfo, token: String) {
        emit(HomeNavigation.CompleteDetails(userInfo, token))
    }

    override fun openMarketingApproval() {
        emit(HomeNavigation.MarketingApproval)
    }

    override fun handleHomeStateAfterDeviceLessSelection() {
        // Runs on Main. The timer is cancelled only when the state first switches into
        // DEVICE_LESS, but the event is sent on every call.
        launch(Dispatchers.Main) {
            if (uiState != UIState.DEVICE_LESS) {
                uiState = UIState.DEVICE_LESS
                cancelConnectingTimer()
            }
            emit(HomeNavigation.NotConnectedDeviceLess)
        }
    }

    override fun handleHomeStateAfterDeviceLessAnnouncement() {
        // From the announcement, connecting or disconnected states, the state moves to DEVICE_LESS
        // and the selection screen opens with false. Any other state, such as NOT_SUPPORTED or
        // DEVICE_LESS, tells the UI to keep its current screen.
        if (uiState == UIState.DEVICE_LESS_ANNOUNCEMENT || uiState == UIState.CONNECTING || uiState == UIState.DISCONNECTED) {
            cancelConnectingTimer()
            uiState = UIState.DEVICE_LESS
            emit(HomeNavigation.SelectDeviceLess(false))
        } else {
            emit(HomeNavigation.ProceedCurrentState)
        }
    }

    override fun openDeviceLessSelection() {
        emit(HomeNavigation.SelectDeviceLess(true))
    }

    override fun openJoinGroupActivity(joinGroupInfo: JoinGroupInfo?) {
        emit(HomeNavigation.JoinGroup(joinGroupInfo))
    }

    /**
     * Any non-success result counts as not due. Example: shownTimes 0 < 1 shows the announcement;
     * after one increment, 1 < 1 is false.
     */
    private suspend fun announcementShouldBeShown(): Boolean {
        return when (val result = popupRegistry.fetch("com.weldetro.smartset.popup.id.device_less_announcement")) {
            is Result.Success -> result.data.shownTimes < MAX_DEVICE_LESS_ANNOUNCEMENT_SHOWN_TIMES
            else -> false
        }
    }

    companion object {
        private const val MAX_DEVICE_LESS_ANNOUNCEMENT_SHOWN_TIMES = 1
    }
}

private const val TAG = "ConnectionFragmentUseCaseImpl"
