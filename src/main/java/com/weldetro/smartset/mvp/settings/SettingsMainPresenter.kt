/*
 * Presenter for the settings screen. It attaches observers to the device's live data holders and
 * pushes each new value to ISettingsMainView. User toggles queue device operations, and their
 * callbacks read the config back into the view. Coroutine work fetches user info, watches the
 * subscription for the connected device's serial number and picks crash-detection screens and
 * status. subscribeToUpdates and unsubscribeFromUpdates must be called in pairs. gracePeriodEnded
 * and hasActiveSubscription are written by the timer observer and the subscription flow and read
 * together by isGracePeriodEndedOrNoInternet.
 */
package com.weldetro.smartset.mvp.settings

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker.DeviceStatus
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.PaidFeature
import com.weldetro.crash_detect.domain.manager.location.LocationServicesVerifier
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.AudioProfile
import com.weldetro.smartset.device.services.DeviceNameService
import com.weldetro.smartset.device.services.EqualizerProfilesService
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesConfigService
import com.weldetro.smartset.device.services.ppf.PaidFeaturesTimerService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.VoiceRecordingPreferenceDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.crash_detection.SafetyModeStatusUIData
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.operations.settings.SetAdvancedMMIOperation
import com.weldetro.smartset.operations.settings.SetAutoOnOffOperation
import com.weldetro.smartset.operations.settings.SetEcoModeParamOperation
import com.weldetro.smartset.operations.settings.SetRDSConfigsParamsOperation
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceSupportUtils.onActivatedCustomOrAny
import com.weldetro.smartset.utils.analytics.AnalyticsService

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

class SettingsMainPresenter(
    private val registrationRepository: RegistrationRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val credentialsProvider: UserCredentialsProvider,
    private val connectionManager: ConnectionManager,
    private val voiceRecordingPreferenceDataSource: VoiceRecordingPreferenceDataSource,
    private val analyticsService: AnalyticsService,
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val popupRegistry: PopupRegistry,
    val locationServicesVerifier: LocationServicesVerifier,
    val currentDeviceDataHolder: CurrentDeviceDataHolder
) : BasePresenter<ISettingsMainView>() {

    /**
     * Holds the collection started by checkActiveSubscription, so the connection observer can
     * cancel it when the device drops.
     */
    private var subscriptionJob: Job? = null
    var gracePeriodEnded = false
    var hasActiveSubscription = false

    /**
     * The view is told to re-run its custom logic only when the grace-period flag actually flips.
     * For example, false then true triggers one call, and a later repeated true triggers none. A
     * null gracePeriodEnded counts as false. Unlike the other observers, this one does not go
     * through onActivatedCustomOrAny.
     */
    private val paidFeaturesTimerObserver: Observer<PaidFeaturesTimerService?> =
        Observer { timerService ->
            timerService?.timerStatus?.let {
                val isGracePeriodEnded = it.gracePeriodEnded == true
                if (gracePeriodEnded != isGracePeriodEnded) {
                    gracePeriodEnded = isGracePeriodEnded
                    view?.setupPacktalkCustomLogic()
                }
            }
        }

    /**
     * Copies the device config snapshot into the view: type, FM band, language, FM and eco-mode
     * support, firmware availability, advanced MMI and auto on/off support.
     */
    private val headsetConfigParamsObserver: Observer<DeviceConfigsService?> = Observer {
        it ?: return@Observer
        onActivatedCustomOrAny {
            it.deviceType?.let { deviceType ->
                view?.deviceTypeUpdate(deviceType)
            }
            it.fmFMRegion?.let { fmBond ->
                view?.fmBandUpdate(fmBond)
            }
            it.currentLanguage?.let { language ->
                view?.currentSelectedLanguageUpdate(language)
            }
            val fmSupport = it.deviceCapabilitiesService.isFMSupport
            view?.setupFMSupporting(fmSupport)
            val isEcoModeConfigSupported = it.isEcoModeConfigSupported()
            view?.setEcoModeSupported(isEcoModeConfigSupported)
            view?.onEcoModeEnableChange(it.isEcoModeEnabled)
            view?.isLatestFirmwareAvailable(it.isNewVersionAvailable())

            view?.advancedSettingSupport(it.deviceCapabilitiesService.isAdvancedMMISupported)
            view?.autoOnOffSupport(it.deviceCapabilitiesService.isAutoOnOffSupported)
            // A null device type yields false, so new intercom support is reported only when both
            // the device-type check and the DMC capability are true.
            val isICGSupported = it.deviceType?.let(currentDeviceDataHolder::isICGSupportedByDeviceType) ?: false
            val isDMCSupported = Device.deviceConfigsService.deviceCapabilitiesService.isDMCSupport
            view?.newIntercomSupport(isICGSupported && isDMCSupported)
        }
    }

    /**
     * Maps connection states to the two view modes. Any other state is ignored.
     */
    private val connectionObserver: Observer<ConnectionState?> = Observer { connectionState ->
        connectionState?: return@Observer
        onActivatedCustomOrAny {
            when(connectionState) {
                ConnectionState.DISCONNECTED, ConnectionState.CONNECTING, ConnectionState.NOT_CONNECTED, ConnectionState.TURN_OFF -> {
                    view?.updateSettingsWithDisconnectedState()
                    // Stops the subscription flow collection, so no subscription update reaches
                    // the view while disconnected.
                    subscriptionJob?.cancel()
                }
                ConnectionState.CONNECTED -> {
                    if (DeviceSupportUtils.isPacktalkCustom()) {
                        // checkActiveSubscription starts its own job and returns at once. The
                        // connected-state update therefore runs right after the collection starts,
                        // not after the first subscription value arrives.
                        launch {
                            checkActiveSubscription()
                            view?.updateSettingsWithConnectedState()
                        }
                    } else {
                        view?.updateSettingsWithConnectedState()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only a false value changes the view. A true value does nothing here, because the connected
     * layout comes from connectionObserver.
     */
    private val bluetoothStateObserver: Observer<Boolean?> = Observer {
        it ?: return@Observer
         onActivatedCustomOrAny {
             if (!it) {
                 view?.updateSettingsWithDisconnectedState()
             }
        }
    }

    /**
     * Read by updateCDUiByServiceMode to decide whether AUTO mode counts as on.
     */
    private val isDeviceConnected: Boolean
        get() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    /**
     * Used by ecoModeClicked to decide whether a Packtalk Custom may toggle eco mode or must show
     * the unlock dialog.
     */
    private val hasEcoModeFeature: Boolean
        get() = Device.paidFeaturesConfigService.paidFeatures.contains(PaidFeature.DMC_ECO_MODE)

    private val devicePaidFeaturesObserver: Observer<PaidFeaturesConfigService?> = Observer {
        it ?: return@Observer
        // A null feature list is skipped, so the eco-mode lock keeps its last value.
        it.paidFeatures?.let { paidFeatures ->
            onActivatedCustomOrAny {
                enableFeatures(paidFeatures)
            }
        }
    }

    private val deviceVersionStateObserver: Observer<DeviceStatus?> = Observer {
        if (it == null) {
            return@Observer
        }

        onActivatedCustomOrAny {
            // Only these three states produce a view call. Every other status leaves the screen as
            // it is.
            when (it) {
                DeviceStatus.NOT_SUPPORTED, DeviceStatus.UKNOWN -> {
                    view?.onDeviceNotSupported()
                }
                DeviceStatus.OUT_DATED -> {
                    view?.onDeviceOutOfDate()
                }
                else -> {
                }
            }

        }
    }

    private val deviceNameObserver: Observer<DeviceNameService?> = Observer {
        it ?: return@Observer
        onActivatedCustomOrAny {
            // A null name returns early, so the last shown name stays.
            val deviceName = it.deviceName ?: return@onActivatedCustomOrAny
            view?.onDeviceNameChange(deviceName)
        }
    }

    private val equalizerProfilesObserver: Observer<EqualizerProfilesService?> = Observer {
        it ?: return@Observer
        onActivatedCustomOrAny {
            updateEqualizerProfiles(it)
        }
    }

    /**
     * When isRuroc() is true, the equalizer profile UI is always replaced with "JBL activation not
     * supported".
     */
    private val forceDisableAudioProfiles: Boolean
        get() = DeviceSupportUtils.isRuroc()

    private val settings: DeviceConfigsService
        get() = Device.deviceConfigsService

    val userId: String
        get() = credentialsProvider.provideUserIdentifier()

    val token: String
        get() = credentialsProvider.provideUserAuthAccessToken()

    /**
     * Hides JBL activation as soon as the view attaches, before any equalizer update arrives.
     */
    override fun attachView(view: ISettingsMainView) {
        super.attachView(view)
        if (forceDisableAudioProfiles) {
            this.view?.deviceSupportsJBLActivation(false)
        }
    }

    private fun checkActiveSubscription() {
        // Without a known serial number, no collection is started and subscriptionJob keeps its
        // previous value.
        val serialNumber = Device.deviceConfigsService.serialNumber ?: return

        // cancellable() makes the collection check for cancellation between emissions, so
        // subscriptionJob?.cancel() stops it promptly.
        subscriptionJob = launch {
            subscriptionRepository.getSubscriptionByDeviceSerialFlow(serialNumber).cancellable()
                .collect { subscription ->
                    hasActiveSubscription = subscription?.activePPFSubscription != null
                    // Every emission, including a null subscription, resets hasActiveSubscription
                    // and re-runs the custom logic. The subscription level is shown only when an
                    // active one exists.
                    view?.setupPacktalkCustomLogic()

                    subscription?.activePPFSubscription?.level?.let { ppfSubscriptionLevel ->
                        view?.showSubscriptionLevel(ppfSubscriptionLevel)
                    }
                }
        }
    }

    /**
     * Three exclusive branches: a forced disable, a device with JBL activated or supported (show
     * the profile and activation state), or otherwise report whether JBL activation is supported.
     */
    private fun updateEqualizerProfiles(equalizerProfilesService: EqualizerProfilesService) {
        if (forceDisableAudioProfiles) {
            view?.deviceSupportsJBLActivation(false)
        } else if (equalizerProfilesService.hasActivatedOrSupportJBL()) {
            val equalizerProfile = equalizerProfilesService.equalizerProfile
            // A null profile shows nothing, and the activation flag is still sent.
            getCoveredProfile(equalizerProfile)?.also {
                view?.hasEqualizerProfiles(it)
            }
            // JBL counts as activated only when no Rockford profiles are present.
            view?.isJBLProfilesActivated(
                equalizerProfilesService.isJBLProfilesActivated && !equalizerProfilesService.hasRockFordProfiles()
            )
        } else {
            view?.deviceSupportsJBLActivation(equalizerProfilesService.supportsJBLActivation)
        }
    }

    // Packtalk Custom shows the Spirit standard profile as "off"
    private fun getCoveredProfile(profile: AudioProfile?): AudioProfile? =
        if (DeviceSupportUtils.isPacktalkCustom() && profile == AudioProfile.SPIRIT_STANDARD) {
            // For example, SPIRIT_STANDARD on a Packtalk Custom becomes OFF, while on any other
            // device it passes through unchanged.
            AudioProfile.OFF
        } else {
            profile
        }

    /**
     * Sends the opposite of the cached RDS value. If the value is null, no operation is queued and
     * no analytics event is sent. The view is updated only by RDSModeCallback. The analytics value
     * is the requested state, so a current true logs "false".
     */
    fun toggleRDS() {
        val settings = this.settings
        settings.isRDSConfigEnabled?.also { rds ->
            Device.putOperationInQueue(SetRDSConfigsParamsOperation(!rds, RDSModeCallback()))
            Device.analyticsService.sendDeviceEvent(
                "settings_rds_change",
                (!rds).toString()
            )
        }
    }

    /**
     * Reached only through ecoModeClicked, after the paid-feature check. It always queues an
     * operation, because isEcoModeEnabled is read without a null check.
     */
    private fun toggleEcoMode() {
        val settings = this.settings
        val eco = settings.isEcoModeEnabled
        Device.putOperationInQueue(SetEcoModeParamOperation(!eco, EcoModeCallback()))
        Device.analyticsService.sendDeviceEvent(
            "settings_eco_mode_change",
            (!eco).toString()
        )
    }

    /**
     * Uses sendOperation instead of Device.putOperationInQueue, and logs the requested value like
     * the other toggles.
     */
    fun toggleAdvancedMMI() {
        val settings = this.settings
        val advancedMMI = settings.isAdvancedMMIEnabled
        sendOperation(SetAdvancedMMIOperation(!advancedMMI, AdvancedMMICallback()))

        val analyticsService = Device.analyticsService
        analyticsService?.sendDeviceEvent(
            "settings_advanced_mmi_change",
            advancedMMI.not().toString()
        )
    }

    /**
     * Sends the inverted auto on/off value and logs no analytics. AutoOnOffEnableCallback then
     * refreshes the switch.
     */
    fun toggleAutoOnOff() {
        val autoOnOff = settings.isAutoOnOffEnabled
        sendOperation(SetAutoOnOffOperation(!autoOnOff, AutoOnOffEnableCallback()))
    }

    fun isVoiceRecordingShouldBeShown(): Boolean {
        return voiceRecordingPreferenceDataSource.isVoiceRecordingAvailable()
    }

    /**
     * Stores the preference first, then logs the chosen visibility as "true" or "false".
     */
    fun voiceRecordingAppearance(show: Boolean) {
        voiceRecordingPreferenceDataSource.setVoiceRecordingAppearance(show)
        analyticsService.sendDeviceEvent("settings_voice_rec_appearance_change", show.toString())
    }

    fun ecoModeClicked() {
        // A Packtalk Custom without DMC_ECO_MODE gets the unlock dialog and a disabled switch, and
        // no operation is sent. Every other case toggles.
        if (DeviceSupportUtils.isPacktalkCustom() && !hasEcoModeFeature) {
            view?.showUnlockFeatureDialog()
            view?.disableEcoModeSwitch()
        } else {
            toggleEcoMode()
        }
    }

    fun handleCrashDetectionNavigation() = launch {
        // Both the sign-in state and the popup record are read before the location check, so the
        // fetch also runs when location is off.
        val userSignIn = isUserSignIn()
        val crashDetectionOnboardingShouldBeShown = isCrashDetectionOnboardingShouldBeShown()

        // Branches are checked in order, and location takes priority. For example, with location
        // on, a signed-in user and shownTimes 0, the result is ONBOARDING. The same user with
        // shownTimes 1 gets CRASH_DETECTION.
        val screen = when {
            !locationServicesVerifier.isLocationEnabled() -> CrashDetectionSettingScreen.LOCATION_DISABLED_DIALOG
            !userSignIn && crashDetectionOnboardingShouldBeShown -> CrashDetectionSettingScreen.SIGN_IN_ONBOARDING
            !userSignIn && !crashDetectionOnboardingShouldBeShown -> CrashDetectionSettingScreen.SIGN_IN_CRASH_DETECTION
            userSignIn && crashDetectionOnboardingShouldBeShown -> CrashDetectionSettingScreen.ONBOARDING
            else -> CrashDetectionSettingScreen.CRASH_DETECTION
        }

        view?.openCrashDetectionScreen(screen)
    }

    /**
     * An empty user identifier is treated as signed out.
     */
    private fun isUserSignIn() = credentialsProvider.provideUserIdentifier().isNotEmpty()

    /**
     * Onboarding is due only if it was never shown (shownTimes 0). A failed fetch returns false,
     * which skips onboarding.
     */
    private suspend fun isCrashDetectionOnboardingShouldBeShown(): Boolean = when (val result = popupRegistry.fetch("com.weldetro.smartset.onboarding.id.crash_detection")) {
        is Result.Success -> result.data.shownTimes < 1
        else -> false
    }

    /**
     * Runs only on Packtalk Pro. Status checks go in order: the service disabled for the user,
     * then start restricted, then on or off.
     */
    fun updateCDUiByServiceMode() = launch{
        if (!DeviceSupportUtils.isPacktalkPro()) {
            return@launch
        }
        val isAvailable = credentialsProvider.isCdServiceEnabled()
        if (!isAvailable) {
            view?.updateCDServiceModeUi(SafetyModeStatusUIData.Disabled)
            return@launch
        }

        val allowStartService = crashDetectionServiceHelper.canStartService()
        if (!allowStartService) {
            view?.updateCDServiceModeUi(SafetyModeStatusUIData.Restricted)
            return@launch
        }

        val ride = crashDetectionServiceHelper.ride.value
        val serviceMode = credentialsProvider.provideCdServiceMode()

        // AUTO mode counts as on whenever the device is connected, whatever the ride state. MANUAL
        // mode needs an unfinished ride. For example, MANUAL with no ride yields Off.
        val isAutoTurnedOn = serviceMode == ServiceMode.AUTO && isDeviceConnected
        val isManualTurnedOn = serviceMode == ServiceMode.MANUAL && ride != null && !ride.isFinished()

        val isTurnedOn = isAutoTurnedOn || isManualTurnedOn
        view?.updateCDServiceModeUi(if (isTurnedOn) SafetyModeStatusUIData.On() else SafetyModeStatusUIData.Off())
    }

    override fun subscribeToUpdates() {
        // The version observer is always added, so an unsupported or outdated device can still be
        // reported while the other observers stay detached.
        Device.versionStatusService.versionCheckerDataHolder.subscribeToLiveData(deviceVersionStateObserver)
        if (!Device.versionStatusService.isNotCompatibleWithApp()) {
            Device.deviceConfigsService.deviceConfigsDataHolder
                .subscribeToLiveData(headsetConfigParamsObserver)
            Device.paidFeaturesTimerService.dataHolder
                .subscribeToLiveData(paidFeaturesTimerObserver)
            Device.connectionService.deviceConnectionDataHolder
                .subscribeToLiveData(connectionObserver)
            Device.deviceNameService.deviceNameDataHolder
                .subscribeToLiveData(deviceNameObserver)
            Device.equalizerProfilesService.equalizerProfilesDataHolder
                .subscribeToLiveData(equalizerProfilesObserver)
            Device.bluetoothStateService.bluetoothStateDataHolder
                .subscribeToLiveData(bluetoothStateObserver)
            Device.paidFeaturesConfigService.dataHolder
                .subscribeToLiveData(devicePaidFeaturesObserver)
        }
    }

    /**
     * One-time read of the cached config into the switches. RDS is skipped when null, and each
     * other switch is set only if the device supports it.
     */
    fun initConfigs() {
        Device.deviceConfigsService.isRDSConfigEnabled?.also {
            view?.onRDSEnableChange(it)
        }
        if (Device.deviceConfigsService.isEcoModeConfigSupported()) {
            view?.onEcoModeEnableChange(Device.deviceConfigsService.isEcoModeEnabled)
        }
        if (Device.deviceConfigsService.deviceCapabilitiesService.isAdvancedMMISupported) {
            view?.advancedMMISettingEnable(Device.deviceConfigsService.isAdvancedMMIEnabled)
        }
        if (Device.deviceConfigsService.deviceCapabilitiesService.isAutoOnOffSupported) {
            view?.autoOnOffEnable(Device.deviceConfigsService.isAutoOnOffEnabled)
        }
    }

    private fun consumeSetUserInfoResponse(userInfo: UserInfo) {
        // Joins first and last name with a single space for display.
        val userName = String.format("%s %s", userInfo.firstName, userInfo.lastName)
        view?.onUserInfoFetched(userName)

        // The photo is sent only when an image URL exists.
        userInfo.profileImageData?.url?.let {
            view?.onUserPhotoFetched(it)
        }
    }

    /**
     * The compatibility check runs again here rather than being remembered from
     * subscribeToUpdates. The timer and paid-feature observers are removed outside the check,
     * whatever its result.
     */
    override fun unsubscribeFromUpdates() {
        Device.versionStatusService.versionCheckerDataHolder.unsubscribeFromLiveData(deviceVersionStateObserver)
        if (!Device.versionStatusService.isNotCompatibleWithApp()) {
            Device.deviceConfigsService.deviceConfigsDataHolder
                .unsubscribeFromLiveData(headsetConfigParamsObserver)
            Device.deviceNameService.deviceNameDataHolder
                .unsubscribeFromLiveData(deviceNameObserver)
            Device.equalizerProfilesService.equalizerProfilesDataHolder
                .unsubscribeFromLiveData(equalizerProfilesObserver)
            Device.connectionService.deviceConnectionDataHolder
                .unsubscribeFromLiveData(connectionObserver)
            Device.bluetoothStateService.bluetoothStateDataHolder
                .unsubscribeFromLiveData(bluetoothStateObserver)
        }
        Device.paidFeaturesTimerService.dataHolder.unsubscribeFromLiveData(paidFeaturesTimerObserver)
        Device.paidFeaturesConfigService.dataHolder.unsubscribeFromLiveData(devicePaidFeaturesObserver)
    }

    /**
     * Only a successful result reaches the view. Any other result is ignored, so the view keeps
     * what it showed.
     */
    fun getUserInfo() = launch {
        when (val result = registrationRepository.getUserInfo()) {
            is Result.Success -> consumeSetUserInfoResponse(result.data)
            else -> Unit
        }
    }

    /**
     * Connected devices open their info screen, and otherwise the unit-selection screen opens
     * instead.
     */
    fun openDeviceInfoScreen() {
        if (Device.connectionService.connectionState.isConnected()) {
            view?.openDeviceInfoScreen()
        } else {
            view?.openSelectUnitActivity()
        }
    }

    fun supportHomePreference(): Boolean =
        DeviceSupportUtils.isSupportVoiceRecording()

    private fun enableFeatures() {
        view?.setEcoModeLocked(true)
    }

    /**
     * True when the grace period has ended, or when there is no network and no active subscription
     * is known. For example, gracePeriodEnded false, offline and hasActiveSubscription false gives
     * true. The same case with an active subscription gives false.
     */
    fun isGracePeriodEndedOrNoInternet(): Boolean {
        return gracePeriodEnded || (!isNetworkAvailable() && !hasActiveSubscription)
    }

    private fun enableFeatures(features: List<PaidFeature>) {
        // Only a Packtalk Custom without DMC_ECO_MODE is locked. Every other device is unlocked.
        val locked = DeviceSupportUtils.isPacktalkCustom() && !features.contains(PaidFeature.DMC_ECO_MODE)
        view?.setEcoModeLocked(locked)
    }

    private fun isNetworkAvailable() = connectionManager.isNetworkConnected()

    /**
     * Success and error both re-read the stored value, so the switch shows whatever the config
     * service holds after the operation instead of the value the user tapped.
     */
    inner class AdvancedMMICallback : OperationCallback {
        override fun onSuccess() {
            view?.advancedMMISettingEnable(Device.deviceConfigsService.isAdvancedMMIEnabled)
        }

        override fun onError() {
            view?.advancedMMISettingEnable(Device.deviceConfigsService.isAdvancedMMIEnabled)
        }
    }

    inner class AutoOnOffEnableCallback : OperationCallback {
        override fun onSuccess() {
            view?.autoOnOffEnable(Device.deviceConfigsService.isAutoOnOffEnabled)
        }

        override fun onError() {
            view?.autoOnOffEnable(Device.deviceConfigsService.isAutoOnOffEnabled)
        }
    }

    inner class EcoModeCallback : OperationCallback {
        override fun onSuccess() {
            view?.onEcoModeEnableChange(Device.deviceConfigsService.isEcoModeEnabled)
        }

        override fun onError() {
            view?.onEcoModeEnableChange(Device.deviceConfigsService.isEcoModeEnabled)
        }
    }

    /**
     * Like the other callbacks, except that a null RDS value leaves the switch untouched on either
     * outcome.
     */
    inner class RDSModeCallback : OperationCallback {
        override fun onSuccess() {
            Device.deviceConfigsService.isRDSConfigEnabled?.also {
                view?.onRDSEnableChange(it)
            }
        }

        override fun onError() {
            Device.deviceConfigsService.isRDSConfigEnabled?.also {
                view?.onRDSEnableChange(it)
            }
        }
    }
}
