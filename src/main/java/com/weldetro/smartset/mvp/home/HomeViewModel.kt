/*
 * Backs the home screen. It turns the connected unit's state, network changes, sign-in and
 * subscription timers into state flows for the views and into one-shot navigation events. Device
 * holders are watched through observers that are registered in init and removed in onCleared. Each
 * connection change picks the connecting, not-connected or connected screen, and a connect also
 * starts the follow-up syncs. Navigation leaves through rendezvous channels read as flows, while
 * screen-level UI choices go to the home and dialog navigation use cases. Intercom entry,
 * deep-link group joining, crash detection status and paid-feature syncing are decided here from
 * the device data holder, the crash detection helper and the subscription use case.
 */
package com.weldetro.smartset.mvp.home

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.TXTransmissionPower
import com.weldetro.smartset.data.repository.network.events.EventRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.BatteryService
import com.weldetro.smartset.device.services.DeviceNameService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.device.services.ppf.PaidFeaturesTimerService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.device.DeviceEventManager
import com.weldetro.smartset.domain.managers.device.DmcSyncManager
import com.weldetro.smartset.domain.managers.device.IntercomGroupMigrationManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.domain.use_cases.home.DataCollectionUseCase
import com.weldetro.smartset.domain.use_cases.home.DownloadInfoUseCase
import com.weldetro.smartset.domain.use_cases.home.HomeDialogNavigationUseCase
import com.weldetro.smartset.domain.use_cases.home.HomeNavigationUseCase
import com.weldetro.smartset.domain.use_cases.home.PocketGuidesUseCase
import com.weldetro.smartset.domain.use_cases.home.SubscriptionUseCase
import com.weldetro.smartset.mvp.home.navigation.CustomLogoAvailabilityInfo
import com.weldetro.smartset.mvp.home.navigation.HomeNavigation
import com.weldetro.smartset.mvp.home.uidata.Battery
import com.weldetro.smartset.mvp.home.uidata.CDServiceModeStatus
import com.weldetro.smartset.mvp.home.uidata.FullUI
import com.weldetro.smartset.mvp.home.uidata.PackTalkORV
import com.weldetro.smartset.mvp.home.uidata.PackTalkOutDoor
import com.weldetro.smartset.mvp.home.uidata.PackTalkSki
import com.weldetro.smartset.mvp.home.uidata.UIData
import com.weldetro.smartset.mvp.home.uidata.UIState
import com.weldetro.smartset.mvp.home.uidata.WithoutFM
import com.weldetro.smartset.mvp.home.uidata.WithoutIC
import com.weldetro.smartset.mvp.home.uidata.WithoutICAndFM
import com.weldetro.smartset.operations.ppf.TriggerPaidFeaturesTimerOperation
import com.weldetro.smartset.services.AudioRequest
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.mvp.intercom_new.model.joinGroupInfo
import com.weldetro.smartset.services.voip.VoipIncomingCallManager
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.usecase.edit.EditGroupUseCase
import com.pelrorel.voip.core.group.usecase.get_details.GetGroupDetailsUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Timer value, in seconds, at or beyond which the paid features timer observer starts a re-sync:
 * 20 * 60 = 1200, so a currentTime of 1199 does not trigger it and 1200 does.
 */
private const val THRESHOLD_SEC_FEATURES_SYNC = 20 * 60

class HomeViewModel internal constructor(
    internal val homeNavigationUseCase: HomeNavigationUseCase,
    private val homeDialogNavigationUseCase: HomeDialogNavigationUseCase,
    internal val subscriptionUseCase: SubscriptionUseCase,
    private val pocketGuidesUseCase: PocketGuidesUseCase,
    private val downloadInfoUseCase: DownloadInfoUseCase,
    private val dataCollectionUseCase: DataCollectionUseCase,
    internal val popupRegistry: PopupRegistry,
    internal val userCredentialsProvider: UserCredentialsProvider,
    internal val currentDeviceDataHolder: CurrentDeviceDataHolder,
    internal val dmcSyncManager: DmcSyncManager,
    internal val deviceManager: DeviceEventManager,
    internal val editIntercomGroupUseCase: EditGroupUseCase,
    private val intercomGroupMigrationManager: IntercomGroupMigrationManager,
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val registrationRepository: RegistrationRepository,
    private val pushTokenDataSource: PushTokenDataSource,
    private val languageTag: String,
    private val voiceRecordingDataSource: VoiceRecordingPreferenceDataSource,
    private val connectionManager: ConnectionManager,
    private val latestFWVersionInfoSharedPrefs: LatestFWVersionInfoSharedPrefs,
    private val voipIncomingCallManager: VoipIncomingCallManager,
    private val eventRepository: EventRepository,
    private val userGroupsDataSource: UserGroupsDataSource,
    private val getGroupDetailsUseCase: GetGroupDetailsUseCase,
) : ViewModel() {

    // A rendezvous channel: send suspends until the activity collects it. receiveAsFlow hands each
    // event to one collector only, so a screen change is delivered once and is not replayed when a
    // collector resubscribes.
    private val _navigation = Channel<ChangeActivityType>()
    val navigation: Flow<ChangeActivityType> = _navigation.receiveAsFlow()

    val dialogNavigation = homeDialogNavigationUseCase.dialogNavigation

    /**
     * Unit selection requests are split off the use case's navigation, so the activity can take them
     * only while resumed; everything else goes to homeNavigation.
     */
    private val _homeNavigation = Channel<HomeNavigation>()
    val homeNavigation: Flow<HomeNavigation> = _homeNavigation.receiveAsFlow()
    private val _unitSelectionNavigation = Channel<HomeNavigation.SelectDeviceLess>()
    val unitSelectionNavigation: Flow<HomeNavigation.SelectDeviceLess> = _unitSelectionNavigation.receiveAsFlow()

    private val _intercomNavigation = Channel<IntercomNavigation>()
    val intercomNavigation: Flow<IntercomNavigation> = _intercomNavigation.receiveAsFlow()

    // Left internal and mutable. As with the other channels, a send on it suspends until
    // audioVoipRequest is collected.
    internal val _audioVoipRequest = Channel<AudioRequest>()
    val audioVoipRequest: Flow<AudioRequest> = _audioVoipRequest.receiveAsFlow()

    val dmsSyncResult = dmcSyncManager.syncResult

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Seeded from the current access token at construction. Only checkDeviceLessHomeState changes
    // it afterwards.
    private val _deviceLessModeAvailable = MutableStateFlow(isUserLoggedIn())
    val deviceLessModeAvailable: StateFlow<Boolean> = _deviceLessModeAvailable.asStateFlow()

    val currentDeviceLessState = currentDeviceDataHolder.getCurrentDeviceState()

    private val _isNewFirmwareAvailable = MutableStateFlow(false)
    val isNewFirmwareAvailableFlow: StateFlow<Boolean> = _isNewFirmwareAvailable.asStateFlow()

    private val _isCDAvailable = MutableStateFlow(false)
    val isCDAvailableFlow: StateFlow<Boolean> = _isCDAvailable.asStateFlow()
    // Reads the flow's current value, so it reflects the last completed checkCdAvailability;
    // before that it is true, because the initial value is false.
    val isCDNotAvailable: Boolean
        get() = !_isCDAvailable.value

    private val _deviceType = MutableStateFlow<DeviceType?>(null)
    // filterNotNull makes collectors wait until updateNeededInfo has stored a non-null type, and
    // any later null values are skipped rather than emitted.
    val deviceTypeFlow: Flow<DeviceType> = _deviceType.filterNotNull()

    private val _deviceName = MutableStateFlow<String?>(null)
    // Same rule as the type flow: nothing is emitted while the device name service returns null.
    val deviceNameFlow: Flow<String> = _deviceName.filterNotNull()

    private val _deviceBattery = MutableStateFlow<Battery?>(null)
    val deviceBatteryFlow: StateFlow<Battery?> = _deviceBattery.asStateFlow()

    // Set to null whenever the battery service reports no secondary battery, as done in
    // updateNeededInfo.
    private val _deviceSecondaryBattery = MutableStateFlow<Battery?>(null)
    val deviceSecondaryBatteryFlow: StateFlow<Battery?> = _deviceSecondaryBattery.asStateFlow()

    // Internal and mutable, so other code in the module can write it.
    // navigateToVoiceRecordingIfAvailable reads its value to choose between the screen and the
    // unavailable dialog.
    internal val isVoiceRecordingAvailable = MutableStateFlow(false)
    val isVoiceRecordingAvailableFlow: StateFlow<Boolean> = isVoiceRecordingAvailable.asStateFlow()

    private val _cdServiceModeStatus = MutableStateFlow(CDServiceModeStatus.OFF)
    val cdServiceModeStatus: StateFlow<CDServiceModeStatus> = _cdServiceModeStatus.asStateFlow()

    private val _isCustomLogoAvailable = MutableStateFlow<CustomLogoAvailabilityInfo?>(null)
    val isCustomLogoAvailableFlow: StateFlow<CustomLogoAvailabilityInfo?> = _isCustomLogoAvailable.asStateFlow()

    // Written only by setOnBoardingRunning and not read inside this class.
    var isOnBoardingRunning: Boolean = false
        private set

    // Reads the shared connection service on every access instead of a cached value.
    val isDeviceConnected: Boolean
        get() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    val isConnectionAnimationFinished: Boolean
        get() = homeNavigationUseCase.isConnectionAnimationFinished()

    val uiState: UIState
        get() = homeNavigationUseCase.fetchUiState()

    val uiData: UIData?
        get() = homeNavigationUseCase.fetchUiData()

    val isNeedToShowPocketGuides: Boolean
        get() = pocketGuidesUseCase.isNeedToShowPocketGuides()

    /**
     * Fetching the user info starts the profile completion or marketing approval flow.
     */
    val userInfo: Job
        get() = viewModelScope.launch {
            // The getter launches a new coroutine each time userInfo is read, so every access
            // issues a new request. Any result other than Success is dropped without a message.
            val result = registrationRepository.getUserInfo()
            if (result is Result.Success) {
                consumeSetUserInfoResponse(this@HomeViewModel, result.data)
            }
        }

    // Null states are ignored. checkIfNotSupportedUI is evaluated first in each condition, so an
    // outdated or unsupported unit gets its screen on connecting or disconnecting even while an
    // OTA update runs. The OTA check holds back only the connecting and not-connected screens, and
    // the connected branch checks neither.
    private val connectionObserver = Observer<ConnectionState?> { state ->
        state ?: return@Observer
        // Connection changes during an OTA update leave the home screen as it is.
        val hasOTAMode = Device.otaUpdateService.otaState != OTAState.UPDATE_STARTED
        when (state) {
            ConnectionState.CONNECTING -> {
                if (!checkIfNotSupportedUI() && hasOTAMode) homeNavigationUseCase.openConnectingFragment()
            }
            ConnectionState.DISCONNECTED,
            ConnectionState.TIMEOUT,
            ConnectionState.TURN_OFF -> {
                if (!checkIfNotSupportedUI() && hasOTAMode) homeNavigationUseCase.openNotConnectedFragment()
            }
            // Runs as one coroutine in this order. The UI layout is chosen before the connected
            // screen opens, so that screen gets the new UI values. The voice recording state
            // passed is the flow's current value at connect time. Guides, data collection,
            // firmware info and subscription checks follow for the newly connected unit.
            ConnectionState.CONNECTED -> viewModelScope.launch {
                handleSupportedDeviceUI()
                updateVoiceRecordingSupport(voiceRecordingDataSource.getVoiceRecordingStateFlow().value)
                homeNavigationUseCase.openConnectedFragment()
                subscribeToTimerUpdates()
                sendDeviceConnectedEvent(this@HomeViewModel)
                pocketGuidesUseCase.getPocketGuideConfigBySerialNumber()
                dataCollectionUseCase.syncDataCollection()
                downloadInfoUseCase.downloadFirmwareInfo()
                checkActiveSubscription(this@HomeViewModel)
            }
            else -> Unit
        }
        // Runs for every non-null state, including those that fall into else, so name, battery,
        // type and firmware flags follow each connection change.
        updateNeededInfo()
    }

    // Name, battery and config changes only refresh the exposed flows; they never change the
    // screen.
    private val deviceNameObserver = Observer<DeviceNameService?> { updateNeededInfo() }
    private val batteryObserver = Observer<BatteryService?> { updateNeededInfo() }
    private val deviceConfigObserver = Observer<DeviceConfigsService?> { updateNeededInfo() }
    // Any non-null value opens the pairing dialog, false included; only null is skipped.
    private val blePairingObserver = Observer<Boolean?> { show ->
        show ?: return@Observer
        homeDialogNavigationUseCase.proceedBlePairingDialog()
        // Clearing stops the stored value from reopening the dialog for a new observer.
        Device.blePairingService.blePairingServiceDataHolder.clearLiveData()
    }

    // Both currentTime and timerStatus must be present, or the update is ignored, and a missing
    // gracePeriodEnded counts as false. Examples while connected: currentTime 1300 is at least
    // 1200, so it syncs; currentTime 600 with the grace period started also syncs; currentTime 600
    // without it does not. While disconnected nothing syncs.
    private val paidFeaturesTimerObserver = Observer<PaidFeaturesTimerService?> { service ->
        val currentTime = service?.currentTime ?: return@Observer
        val timerStatus = service.timerStatus ?: return@Observer
        subscriptionUseCase.setGracePeriod(timerStatus.gracePeriodStarted, timerStatus.gracePeriodEnded ?: false)
        // The grace period is stored first, so this check and the later isGracePeriodStarted see
        // this update's values. Outside a grace period, any shown sync dialog is dismissed.
        if (!subscriptionUseCase.isGracePeriodInProcess()) {
            homeDialogNavigationUseCase.dismissSyncYourUnit()
        }
        // Re-sync once the device timer reaches the threshold or the grace period has started
        if (isDeviceConnected && (currentTime >= THRESHOLD_SEC_FEATURES_SYNC || subscriptionUseCase.isGracePeriodStarted())) {
            syncPaidFeatures()
        }
    }

    // Kotlin runs property initializers and init blocks in declaration order, so the observers
    // above are assigned by the time they are subscribed here. Moving this block above them would
    // hand the holders observers that are not yet assigned.
    init {
        viewModelScope.launch {
            // Splits one upstream flow into two channels. Each send suspends until its own channel
            // is collected, so while unit selection requests go uncollected, every later home
            // navigation event waits behind them too.
            homeNavigationUseCase.navigation.collect { navigation ->
                if (navigation is HomeNavigation.SelectDeviceLess) {
                    _unitSelectionNavigation.send(navigation)
                } else {
                    _homeNavigation.send(navigation)
                }
            }
        }
        // Each stream is collected in its own coroutine, so one suspended stream does not hold up
        // the others. All of them stop when viewModelScope is cancelled.
        viewModelScope.launch {
            voiceRecordingDataSource.getVoiceRecordingStateFlow().collect(VoiceRecordingSupportUpdater(this@HomeViewModel)::invoke)
        }
        viewModelScope.launch {
            val networkAvailabilityUpdater = NetworkAvailabilityUpdater(this@HomeViewModel)
            connectionManager.isNetworkConnectedFlow().collect { networkAvailabilityUpdater.invoke(it) }
        }
        viewModelScope.launch {
            userCredentialsProvider.emergencyContactsFlow().collect(EmergencyContactsCollector(this@HomeViewModel))
        }
        viewModelScope.launch {
            // Only the group names are passed on, not the group objects.
            userGroupsDataSource.groupsFlow.map { groups -> groups.map { it.name } }
                .collect(DeviceGroupsCollector(this@HomeViewModel))
        }
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(connectionObserver)
        Device.deviceNameService.deviceNameDataHolder.subscribeToLiveData(deviceNameObserver)
        Device.batteryService.batteryStatusDataHolder.subscribeToLiveData(batteryObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigObserver)
        Device.blePairingService.blePairingServiceDataHolder.subscribeToLiveData(blePairingObserver)
        Device.paidFeaturesTimerService.dataHolder.subscribeToLiveData(paidFeaturesTimerObserver)
    }

    // Removes the same six observer instances that init registered. The holders are reached
    // through Device rather than owned here, so a missed removal would leave them calling into a
    // cleared view model.
    override fun onCleared() {
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(connectionObserver)
        Device.deviceNameService.deviceNameDataHolder.unsubscribeFromLiveData(deviceNameObserver)
        Device.batteryService.batteryStatusDataHolder.unsubscribeFromLiveData(batteryObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigObserver)
        Device.blePairingService.blePairingServiceDataHolder.unsubscribeFromLiveData(blePairingObserver)
        Device.paidFeaturesTimerService.dataHolder.unsubscribeFromLiveData(paidFeaturesTimerObserver)
        super.onCleared()
    }

    /**
     * Returns true for outdated, not supported or unknown versions, after opening the matching screen.
     */
    private fun checkIfNotSupportedUI(): Boolean {
        // Opening the screen is a side effect of this check, so every caller that asks also
        // navigates.
        when (Device.versionStatusService.versionStatus) {
            VersionChecker.DeviceStatus.OUT_DATED -> {
                openOutOfDatedDeviceFragment()
                return true
            }
            VersionChecker.DeviceStatus.NOT_SUPPORTED,
            VersionChecker.DeviceStatus.UKNOWN -> {
                openNotSupportedDeviceFragment()
                return true
            }
            else -> Unit
        }
        return false
    }

    // Only a unit with both intercom and FM gets FULL; every other branch stays NOT_FULL. With
    // intercom and FM, isPacktalkORV() true gives PackTalkORV and false gives FullUI. With
    // intercom but no FM, a ski unit gives PackTalkSki and an outdoor-family type gives
    // PackTalkOutDoor. No intercom with FM gives WithoutIC, and neither gives WithoutICAndFM.
    private fun handleSupportedDeviceUI() {
        val capabilities = Device.deviceConfigsService.deviceCapabilitiesService
        var state = UIState.NOT_FULL
        val data: UIData = if (capabilities.hasIntercom()) {
            if (capabilities.isFMSupport) {
                state = UIState.FULL
                if (DeviceSupportUtils.isPacktalkORV()) PackTalkORV() else FullUI()
            } else {
                when {
                    DeviceSupportUtils.isPacktalkSki() -> PackTalkSki()
                    deviceType() in DeviceTypeFamily.packtalkOutdoorFamily -> PackTalkOutDoor()
                    else -> WithoutFM()
                }
            }
        } else {
            if (capabilities.isFMSupport) WithoutIC() else WithoutICAndFM()
        }
        homeNavigationUseCase.setUiValues(data, state)
    }

    // Copies the current Device service values into the flows. It is synchronous and runs from
    // every observer, including once per connection change. The secondary battery is reset to null
    // when it is absent, so old numbers are not kept.
    fun updateNeededInfo() {
        _deviceType.value = deviceType()
        _deviceName.value = Device.deviceNameService.deviceName
        val battery = Device.batteryService
        _deviceBattery.value = Battery(battery.batteryPercent, battery.isBatteryCharging)
        if (battery.isSecondaryBatteryPresent) {
            _deviceSecondaryBattery.value = Battery(battery.secondaryBatteryPercent, battery.isSecondaryBatteryCharging)
        } else {
            _deviceSecondaryBattery.value = null
        }
        _isNewFirmwareAvailable.value = Device.deviceConfigsService.isNewVersionAvailable()
    }

    // A lost network is ignored. When the network returns, firmware info and then announcements
    // are downloaded, and the local activation event is synced on the IO dispatcher. Paid features
    // then sync in a separate coroutine that this function does not wait for.
    suspend fun updateNetworkAvailability(isAvailable: Boolean) {
        if (!isAvailable) return
        downloadInfoUseCase.downloadFirmwareInfo()
        downloadInfoUseCase.downloadAnnouncements()
        withContext(Dispatchers.IO) { eventRepository.syncActivationLocalEvent() }
        syncPaidFeatures()
    }

    // Delegates to emitVoiceRecordingAvailability with this view model. The connect handler passes
    // the flow's current value here.
    suspend fun updateVoiceRecordingSupport(isAvailable: Boolean) {
        emitVoiceRecordingAvailability(this, isAvailable)
    }

    // Each call launches its own coroutine and returns its Job, which the callers here discard.
    // Calls from the timer observer, network updates and connect are therefore not merged.
    private fun syncPaidFeatures() = viewModelScope.launch {
        // A failed sync during an active grace period asks the user to sync the unit.
        if (subscriptionUseCase.syncPaidFeatures()) {
            homeDialogNavigationUseCase.proceedSyncYourUnit()
        }
    }

    // Queues the timer trigger only when isPacktalkCustom() is true; for other units nothing is
    // sent.
    private fun subscribeToTimerUpdates() {
        if (!DeviceSupportUtils.isPacktalkCustom()) return
        Device.putOperationInQueue(TriggerPaidFeaturesTimerOperation())
    }

    fun hasActiveSubscription(): Boolean = subscriptionUseCase.hasActiveSubscription()

    fun refreshPushToken() = viewModelScope.launch {
        pushTokenDataSource.refreshPushToken()
    }

    // Sending from a launched coroutine keeps callers from suspending, and the event waits in send
    // until the activity collects navigation.
    fun navigateToScreenByType(type: ChangeActivityType) {
        viewModelScope.launch { _navigation.send(type) }
    }

    // Reads the flag's current value instead of querying the device.
    fun navigateToVoiceRecordingIfAvailable() {
        if (isVoiceRecordingAvailable.value) {
            navigateToScreenByType(ChangeActivityType.VOICE_RECORDING)
        } else {
            homeDialogNavigationUseCase.proceedVoiceRecordingUnavailableDialog()
        }
    }

    // Wraps each send in its own coroutine, so openIntercom's branches return at once. The event
    // is delivered when intercomNavigation is collected.
    private fun emit(navigation: IntercomNavigation) = viewModelScope.launch {
        _intercomNavigation.send(navigation)
    }

    /**
     * Old units keep the old intercom screen; units that need an update or that the new intercom
     * doesn't support get a dialog; otherwise network and sign-in are checked before the intercom
     * (or its onboarding, until it has been shown once) opens.
     */
    fun openIntercom() = viewModelScope.launch {
        // Read once up front. A null type becomes DeviceType.unknown, and only in the
        // update-required dialog.
        val deviceType = currentDeviceDataHolder.getLastDeviceType()
        // The first matching condition wins, so order matters. A unit with neither ICG nor VoIP
        // support goes to the old intercom even without network or sign-in, and the update check
        // comes before the network and sign-in checks.
        when {
            !currentDeviceDataHolder.isICGSupported() && !currentDeviceDataHolder.isVoipSupported() ->
                emit(IntercomNavigation.OldIntercom)
            currentDeviceDataHolder.isICGDeviceUpdateRequired() ->
                emit(IntercomNavigation.UpdateRequiredDialog(deviceType ?: DeviceType.unknown))
            !connectionManager.isNetworkConnected() -> emit(IntercomNavigation.NoInternet)
            !isUserLoggedIn() -> emit(IntercomNavigation.SignIn)
            else -> {
                val type = if (currentDeviceDataHolder.isVoipOnlyDevice()) IntercomType.VOIP else IntercomType.DMC
                // A failed fetch, or a popup with shownTimes of 1 or more, opens the intercom
                // directly. Only a Success with shownTimes below 1, such as 0, opens onboarding.
                // From here, OpenIntercom is sent with no group id.
                val onboarding = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.lets_get_started")
                if (onboarding is Result.Success && onboarding.data.shownTimes < 1) {
                    emit(IntercomNavigation.IntercomOnboarding(type))
                } else {
                    emit(IntercomNavigation.OpenIntercom(type, null))
                }
            }
        }
    }

    /**
     * A deep link opens the group's join screen with its details, after sign-in if needed; when the
     * details can't be had, the dialog for the cause is shown, as the scan screen does.
     */
    fun joinGroup(groupId: String) {
        // An empty id returns with no navigation and no dialog.
        if (groupId.isEmpty()) return
        if (!isUserLoggedIn()) {
            emit(IntercomNavigation.SignIn)
        } else viewModelScope.launch {
            // The serial number is null when no current device is held and is passed on as is. The
            // Either-style result is folded into either the join screen or an error dialog.
            getGroupDetailsUseCase.execute(currentDeviceDataHolder.getCurrentDevice()?.serialNumber, groupId).fold(
                ifRight = { homeNavigationUseCase.openJoinGroupActivity(it.joinGroupInfo) },
                ifLeft = { error ->
                    when (error) {
                        // Errors are matched by equality, so only these exact values pick the
                        // no-internet or not-found dialog. The no-internet retry calls joinGroup
                        // again with the same id, which repeats the sign-in check.
                        IntercomError.Generic.HasNoInternet -> homeDialogNavigationUseCase.showNoInternetConnection { joinGroup(groupId) }
                        IntercomError.Specific(GroupError.NotFound) -> homeDialogNavigationUseCase.showGroupNotFoundDialog()
                        else -> homeDialogNavigationUseCase.showSomethingWentWrongDialog()
                    }
                }
            )
        }
    }

    fun acceptCall(context: Context, groupId: String) {
        voipIncomingCallManager.acceptCall(context, groupId)
    }

    fun declineCall() {
        voipIncomingCallManager.cancelIncomingCall()
    }

    fun loadIntercomGroups() = viewModelScope.launch {
        userGroupsDataSource.refresh()
    }

    fun migrateGroups() = viewModelScope.launch {
        intercomGroupMigrationManager.migrate()
    }

    // Until this coroutine sets the value, isCDAvailableFlow reports false and isCDNotAvailable
    // reports true.
    fun checkCdAvailability() = viewModelScope.launch {
        _isCDAvailable.value = crashDetectionServiceHelper.canStartService()
    }

    /**
     * OFF unless crash detection can run; otherwise the user's chosen mode.
     */
    fun updateCDServiceModeStatus() = viewModelScope.launch {
        // Examples: if the service can start and the mode is MANUAL, the status is MANUAL; if it
        // can start with any other mode, AUTO; if it cannot start, OFF whatever the mode.
        _cdServiceModeStatus.value = when {
            !crashDetectionServiceHelper.canStartService() -> CDServiceModeStatus.OFF
            crashDetectionServiceHelper.serviceMode == ServiceMode.MANUAL -> CDServiceModeStatus.MANUAL
            else -> CDServiceModeStatus.AUTO
        }
    }

    fun startStopCDRide() {
        crashDetectionServiceHelper.startStopRide()
    }

    fun checkCustomLogoSupported() = viewModelScope.launch {
        // Reads the support flag and the device type at call time and publishes them together.
        _isCustomLogoAvailable.emit(CustomLogoAvailabilityInfo(DeviceSupportUtils.isCustomLogoSupport(), deviceType()))
    }

    fun updateToConnectingState() {
        homeNavigationUseCase.openConnectingFragment()
    }

    fun openConnectingFragment() = homeNavigationUseCase.openConnectingFragment()

    fun openNotConnectedFragment() = homeNavigationUseCase.openNotConnectedFragment()

    fun openNotSupportedDeviceFragment() = homeNavigationUseCase.openNotSupportedDeviceFragment()

    fun openOutOfDatedDeviceFragment() = homeNavigationUseCase.openOutOfDatedDeviceFragment()

    fun openNotConnectedDeviceLessFragment() = homeNavigationUseCase.openNotConnectedDeviceLessFragment()

    fun openNotConnectedDeviceLessAnnouncement() = homeNavigationUseCase.openNotConnectedDeviceLessAnnouncement()

    fun openAfterDeviceLessAnnouncement() = homeNavigationUseCase.handleHomeStateAfterDeviceLessAnnouncement()

    fun openDeviceLessSelection() = homeNavigationUseCase.openDeviceLessSelection()

    fun delayFinishConnectedAction() = homeNavigationUseCase.finishConnectedAction()

    // Refreshes sign-in availability before the use case recomputes the device-less state.
    fun checkDeviceLessHomeState() {
        _deviceLessModeAvailable.value = isUserLoggedIn()
        homeNavigationUseCase.checkDeviceLessHomeState()
    }

    fun handleAnnouncementLogic() = homeDialogNavigationUseCase.handleAnnouncementLogic()

    fun checkRiserAnnouncement() = homeDialogNavigationUseCase.proceedRiserAnnounceIfNeeded()

    // Increments the shown counter stored under this popup id. openIntercom reads a different id,
    // so this call does not affect its onboarding check.
    fun setNewIntercomAnnouncementShown() = viewModelScope.launch {
        popupRegistry.incrementShownTimes("com.weldetro.smartset.onboarding.id.new_intercom_announcement")
    }

    fun setDisclaimerShown() = viewModelScope.launch {
        popupRegistry.incrementShownTimes("com.weldetro.smartset.lazer.id.stay_alert_disclaimer")
    }

    fun setOnBoardingRunning(isRunning: Boolean) {
        isOnBoardingRunning = isRunning
    }

    fun registerPocketGuides() = pocketGuidesUseCase.registerPocketGuides()

    fun unRegisterPocketGuides() = pocketGuidesUseCase.unRegisterPocketGuides()

    fun handleFWUpdateVersion() = viewModelScope.launch {
        downloadInfoUseCase.downloadFirmwareInfo()
        // Set only after the download finishes, so the flag reflects the freshly fetched firmware
        // info.
        _isNewFirmwareAvailable.value = Device.deviceConfigsService.isNewVersionAvailable()
    }

    fun showLatestFWPopupIfNeeded() = homeDialogNavigationUseCase.proceedLatestFWPopupIfNeeded()

    fun canShowFwUpdateDialog(): Boolean = latestFWVersionInfoSharedPrefs.checkIfLastFirmwareWasShowedPerDay()

    fun saveUniqueDayNewFWDialogToPrefs() = latestFWVersionInfoSharedPrefs.saveUniqueDayNewFWDialogToPrefs()

    fun configureTxPower() = Device.hardwareConfigsService.configureTxPowerMode()

    fun setTxTransmissionPowerDefault() = Device.hardwareConfigsService.setTxTransmissionPower(TXTransmissionPower.CE)

    // These read the shared device config service at call time. Serial and type may be null; the
    // public HS version is typed non-null.
    fun deviceSerial(): String? = Device.deviceConfigsService.serialNumber

    fun deviceType(): DeviceType? = Device.deviceConfigsService.deviceType

    fun devicePublicHsVersion(): FirmwareVersion = Device.deviceConfigsService.publicHSVersion

    // Signed in means a non-empty access token. It is checked on every call, not cached.
    private fun isUserLoggedIn() = userCredentialsProvider.provideUserAuthAccessToken().isNotEmpty()
}
