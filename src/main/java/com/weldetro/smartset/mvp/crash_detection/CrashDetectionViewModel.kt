/*
 * Backs the crash-detection screen by turning stored preferences, user credentials, ride state and
 * device connection into UI states and navigation events, and it switches the feature on or off
 * through a server update. Results go out through four rendezvous channels exposed as flows, so
 * each send suspends until a collector takes it, and each value reaches a single collector.
 * subscribeDeviceConnection must be called before connection changes can refresh the status, and
 * onCleared removes that observer. Enabling or disabling runs from toggleEnableDisableMode through
 * an optional confirmation dialog to saveEnableDisableMode, then handleEnableDisableCd, which
 * redraws the state.
 */
package com.weldetro.smartset.mvp.crash_detection

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.crash_detect.domain.manager.location.LocationServicesVerifier
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionPreferenceDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.crash_detection.CrashDetectionConfig
import com.weldetro.smartset.domain.models.crash_detection.DemoModeUIData
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContactStatus
import com.weldetro.smartset.domain.models.crash_detection.SafetyModeStatusUIData
import com.weldetro.smartset.domain.models.registration.UserConfigs
import com.weldetro.smartset.domain.models.registration.UserInfoParam
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.crash_detection.models.AccidentType
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.DeviceSupportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CrashDetectionViewModel(
    private val crashDetectionPreferenceDataSource: CrashDetectionPreferenceDataSource,
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val popupRegistry: PopupRegistry,
    private val registrationRepository: RegistrationRepository,
    val credentialsProvider: UserCredentialsProvider,
    val locationServicesVerifier: LocationServicesVerifier
) : ViewModel() {

    /**
     * Any connection state change recomputes the Disabled/Off/On status. The observer is kept in a
     * field so the same instance can be unsubscribed in onCleared.
     */
    private val deviceConnectionObserver = Observer<ConnectionState?> {
        updateServiceModeUI()
    }

    private val _navigation: Channel<CrashDetectionNavigation> = Channel()
    val navigation: Flow<CrashDetectionNavigation> = _navigation.receiveAsFlow()

    private val _crashDetectionStatus: Channel<SafetyModeStatusUIData> = Channel()
    val crashDetectionStatus: Flow<SafetyModeStatusUIData> = _crashDetectionStatus.receiveAsFlow()

    private val _crashDetectionDemoMode: Channel<DemoModeUIData> = Channel()
    val crashDetectionDemoMode: Flow<DemoModeUIData> = _crashDetectionDemoMode.receiveAsFlow()

    private val _progress: Channel<Boolean> = Channel()
    val progress: Flow<Boolean> = _progress.receiveAsFlow()

    fun subscribeDeviceConnection() {
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(deviceConnectionObserver)
    }

    /**
     * Sends from a new coroutine, so the caller gets a Job back at once instead of waiting for the
     * navigation collector; this also lets the IO coroutines below emit.
     */
    private fun emit(navigation: CrashDetectionNavigation) =
        viewModelScope.launch {
            _navigation.send(navigation)
        }

    fun openCrashDetectedScreen(accidentType: AccidentType) {
        emit(CrashDetectionNavigation.AccidentDetected(accidentType))
    }

    fun exit() = emit(CrashDetectionNavigation.Exit)

    fun changeDemoModeState() {
        // Flips the stored flag. The UI learns of the change only through the flow collected in
        // subscribeToDemoModeUpdates.
        crashDetectionPreferenceDataSource.setDemoMode(!crashDetectionPreferenceDataSource.isDemoModeOn())
    }

    /**
     * Collects for as long as viewModelScope lives, mapping true to On and false to Off. Calling
     * this twice starts two collectors that feed the same channel.
     */
    fun subscribeToDemoModeUpdates() = viewModelScope.launch {
        crashDetectionPreferenceDataSource.getDemoModeStateFlow().collect {
            _crashDetectionDemoMode.send(if (it) DemoModeUIData.On else DemoModeUIData.Off)
        }
    }

    fun checkPermissions() = viewModelScope.launch(Dispatchers.IO) {
        // CheckPermission is emitted only when the onboarding is not due, so a first visit leads
        // to onboarding instead of the permission check.
        if (isCrashDetectionOnboardingShouldBeShown().not()) {
            emit(CrashDetectionNavigation.CheckPermission)
        }
    }

    /**
     * True only for a successful fetch with shownTimes below 1: 0 gives true and 1 gives false. A
     * failed fetch counts as already shown, so permissions are still checked.
     */
    private suspend fun isCrashDetectionOnboardingShouldBeShown() = popupRegistry
        .fetch("com.weldetro.smartset.onboarding.id.crash_detection")
        .let { resultContainer ->
            if (resultContainer is Result.Success) {
                resultContainer.data.shownTimes < 1
            } else {
                false
            }
        }

    fun getEmergencyContact(): EmergencyContact? {
        // Only the first stored contact is used, and an empty list gives null.
        return credentialsProvider.provideEmergencyContacts().firstOrNull()
    }

    fun updateServiceModeUI() = viewModelScope.launch(Dispatchers.IO) {
        // Checks run in priority order. A user with the feature disabled gets Disabled before the
        // helper is asked whether the service can start at all.
        if (!credentialsProvider.isCdServiceEnabled()) {
            _crashDetectionStatus.send(SafetyModeStatusUIData.Disabled)
            return@launch
        }
        if (!crashDetectionServiceHelper.canStartService()) {
            _crashDetectionStatus.send(SafetyModeStatusUIData.Off())
            return@launch
        }
        // The ride is read once, so both mode checks below see the same snapshot.
        val ride = crashDetectionServiceHelper.ride.value
        // On in auto mode while the device is connected or a ride is running, or in manual mode while a ride is unfinished
        val crashDetectionStatus = if (((getServiceMode() != ServiceMode.AUTO || (isDeviceConnected().not()) && (ride == null || ride.isRunning().not()))
                    && (getServiceMode() != ServiceMode.MANUAL || (ride == null || ride.isFinished())))
        ) {
            // Because && binds tighter than ||, the AUTO clause reads mode != AUTO ||
            // (disconnected && no running ride). Any mode other than AUTO or MANUAL passes both
            // clauses and also ends up here.
            SafetyModeStatusUIData.Off()
        } else {
            SafetyModeStatusUIData.On()
        }
        _crashDetectionStatus.send(crashDetectionStatus)
    }

    fun updateEnableDisableCdUI() {
        // Both the emitted flag and the status refresh read the provider at call time.
        emit(CrashDetectionNavigation.UpdateCdState(isCdServiceEnabled()))
        updateServiceModeUI()
    }

    /**
     * When the feature is enabled, the switch is redrawn at its current value and disabling waits
     * for the user to confirm in the dialog. When it is disabled, enabling is saved at once.
     */
    fun toggleEnableDisableMode() {
        updateEnableDisableCdUI()
        if (isCdServiceEnabled()) {
            emit(CrashDetectionNavigation.ConfirmDisableCDDialog)
        } else {
            saveEnableDisableMode()
        }
    }

    fun saveEnableDisableMode() = viewModelScope.launch {
        // Nothing changes while the current accident is suspected, and the coroutine ends without
        // sending progress or navigation.
        if (crashDetectionServiceHelper.isCurrentAccidentSuspected()) return@launch
        // Requests the opposite of the current flag: an enabled user sends enabled = false.
        val newUserInfo = UserInfoParam(
            config = UserConfigs(
                crashDetection =
                CrashDetectionConfig(enabled = isCdServiceEnabled().not())
            )
        )
        // The true and false progress sends bracket the request, and each one waits for the UI to
        // collect it.
        _progress.send(true)
        val result = registrationRepository.updateUserInfo(newUserInfo)
        if (result is Result.Success) {
            handleEnableDisableCd()
        } else {
            // Any result other than Success leads to NoInternet with a retry.
            emitNoInternetSaveEnableDisableMode()
        }
        _progress.send(false)
    }

    private fun handleEnableDisableCd() {
        // Reads the flag again after the update, so the branch follows what the provider reports
        // now. It starts the service or completes the ride, then redraws the UI.
        if (isCdServiceEnabled()) {
            crashDetectionServiceHelper.sendEnableStateAndCreateServiceIfAutoMode()
        } else {
            crashDetectionServiceHelper.completeRideAndDisable()
        }
        updateEnableDisableCdUI()
    }

    private fun emitNoInternetSaveEnableDisableMode() {
        emit(
            CrashDetectionNavigation.NoInternet(
                action = { saveEnableDisableMode() }
            )
        )
    }

    private fun isDeviceConnected() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    private fun isCdServiceEnabled() = credentialsProvider.isCdServiceEnabled()

    fun getServiceMode(): ServiceMode {
        return credentialsProvider.provideCdServiceMode()
    }

    fun updateMasks() {
        emit(
            CrashDetectionNavigation.UpdateMasks(
                isSuspectedAccident = isCdServiceEnabled() && crashDetectionServiceHelper.isCurrentAccidentSuspected(),
                isEnabledCd = isCdServiceEnabled(),
                isContactApproved = getEmergencyContact()?.status == EmergencyContactStatus.APPROVED,
                isDeviceConnected = DeviceSupportUtils.isPacktalkProActivated() && isDeviceConnected()
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the observer added by subscribeDeviceConnection, so the connection holder stops
        // calling updateServiceModeUI on a cleared model.
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(deviceConnectionObserver)
    }

    /**
     * This and the three functions below pass straight through to the preference data source
     * without a coroutine, so they run on the caller's thread.
     */
    fun getLogs() = crashDetectionPreferenceDataSource.getLogs()

    fun saveLogs(list: List<String>) = crashDetectionPreferenceDataSource.saveLogs(list)

    fun setKeepAliveMessagesState(isOn: Boolean) =
        crashDetectionPreferenceDataSource.setKeepAliveMessagesState(isOn)

    fun getKeepAliveMessagesState(): Boolean =
        crashDetectionPreferenceDataSource.getKeepAliveMessagesState()
}
