/*
 * Drives the home screen by turning headset state from the services on Device into calls on
 * IHomeView. It also runs the network side in coroutines launched in the presenter's own scope:
 * firmware info, user-guide download, user info, subscription and paid-feature sync, and push
 * token refresh. subscribeToUpdates attaches one observer per data holder, and
 * unsubscribeFromUpdates detaches the same instances. The connection observer is the hub. On
 * CONNECTED it checks the subscription, triggers the paid-feature timer, shows the connected UI,
 * picks a layout variant and starts server sync. On other states it only switches the UI, and it
 * skips that when the firmware status calls for another screen or an OTA update has started. All
 * paid-feature work is limited to isPacktalkCustom devices.
 */
package com.weldetro.smartset.mvp.home

import android.content.Context

import androidx.lifecycle.Observer

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.data.repository.network.events.EventRepository
import com.weldetro.smartset.data.repository.network.subscription.SubscriptionRepository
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
import com.weldetro.smartset.domain.managers.app.AppManager
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.weldetro.smartset.domain.models.registration.completed
import com.weldetro.smartset.domain.repository.network.firmware.FirmwareInfoRepository
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.home.uidata.GracePeriod
import com.weldetro.smartset.network.FetchFileHelper
import com.weldetro.smartset.network.LatestFwInfoStates
import com.weldetro.smartset.operations.ppf.GetPaidFeaturesOperation
import com.weldetro.smartset.operations.ppf.TriggerPaidFeaturesTimerOperation
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceSupportUtils.isPacktalkCustom
import com.weldetro.smartset.utils.DeviceSupportUtils.isPacktalkORV
import com.weldetro.smartset.utils.DeviceSupportUtils.isPacktalkSki
import com.weldetro.smartset.utils.DeviceSupportUtils.isSupportAudioRecording
import com.weldetro.smartset.utils.NetworkUtil
import com.weldetro.smartset.utils.fw.LatestFWVersionHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private const val VERSION_APP_FOR_ANNOUNCEMENT_VOICE_RECORDING = "7.0"

/**
 * 20 * 60 = 1200 seconds, the same figure the timer observer compares the device timer against.
 */
private const val THRESHOLD_SEC_FEATURES_SYNC = 20 * 60

class HomePresenter(
    private val context: Context,
    private val firmwareInfoRepository: FirmwareInfoRepository,
    private val registrationRepository: RegistrationRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val eventRepository: EventRepository,
    private val pushTokenDataSource: PushTokenDataSource,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val quickGuideHelper: FetchFileHelper,
    private val voiceRecordingDataSource: VoiceRecordingPreferenceDataSource,
    private val appManager: AppManager
) : BasePresenter<IHomeView>(),
    Observer<DeviceNameService?> {
    /**
     * Created by handleFWUpdateVersion; until then showLatestFWPopupIfNeeded does nothing.
     */
    private var latestFWVersionHandler: LatestFWVersionHandler? = null
    /**
     * Holds the grace-period flags copied from each timer update. They decide whether the sync
     * dialog is dismissed or shown.
     */
    private var gracePeriod = GracePeriod()
    /**
     * Written by the flow collection in checkActiveSubscription and read by
     * showSyncYourUnitDialogIfNeeded. It stays false for devices that fail isPacktalkCustom.
     */
    var hasActiveSubscription: Boolean = false
    init {
        view?.bindMusicServiceToActivity()
    }

    /**
     * The presenter itself observes device names. Null updates are ignored, and the name is then
     * read from Device.deviceNameService rather than from the argument.
     */
    override fun onChanged(deviceNameService: DeviceNameService?) {
        deviceNameService ?: return
        updateDeviceName()
    }

    /**
     * Only the firmware fetch checks connectivity; paid-feature sync and local-event sync are
     * launched in every case.
     */
    fun onNetworkStateChanged() {
        downloadNeededInfoFromServer()
        syncPaidFeatures()
        syncLocalEvents()
    }

    /**
     * Launched in the presenter's scope; callers here ignore the returned Job.
     */
    private fun syncLocalEvents(): Job = launch {
        eventRepository.syncActivationLocalEvent()
    }
    private fun downloadNeededInfoFromServer() {
        // Only TYPE_CONNECTED triggers the firmware fetch. Any other status skips it, and it runs
        // again on the next connect or network change.
        when (NetworkUtil.getConnectivityStatus(context)) {
            NetworkUtil.NetworkStatus.TYPE_CONNECTED -> getFirmwareInfo()
            else -> Unit
        }
    }
    /**
     * Each holder gets its own observer object. Because these are vals, the same instances reach
     * unsubscribeFromUpdates.
     */
    override fun subscribeToUpdates() {
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(connectionObserver)
        Device.deviceNameService.deviceNameDataHolder.subscribeToLiveData(this)
        Device.batteryService.batteryStatusDataHolder.subscribeToLiveData(batteryObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(deviceConfigObserver)
        Device.blePairingService.blePairingServiceDataHolder.subscribeToLiveData(blePairingServiceObserver)
        Device.paidFeaturesTimerService.dataHolder.subscribeToLiveData(paidFeaturesTimerObserver)
    }

    override fun unsubscribeFromUpdates() {
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(connectionObserver)
        Device.deviceNameService.deviceNameDataHolder.unsubscribeFromLiveData(this)
        Device.batteryService.batteryStatusDataHolder.unsubscribeFromLiveData(batteryObserver)
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(deviceConfigObserver)
        Device.blePairingService.blePairingServiceDataHolder.unsubscribeFromLiveData(blePairingServiceObserver)
        Device.paidFeaturesTimerService.dataHolder.unsubscribeFromLiveData(paidFeaturesTimerObserver)
    }

    /**
     * A config update refreshes both the device-type icon and the new-firmware notice.
     */
    private val deviceConfigObserver = Observer<DeviceConfigsService> {
        it ?: return@Observer
        updateDeviceType()
        updateIFNewFWAvailable()
    }
    /**
     * Shows the pairing dialog and then clears the holder. If clearing delivers null, the guard
     * above ignores it, so no second dialog comes from this observer.
     */
    private val blePairingServiceObserver = Observer<Boolean> {
        it ?: return@Observer
        view?.showBLEPairingDialog()
        Device.blePairingService.blePairingServiceDataHolder.clearLiveData()
    }
    private val batteryObserver = Observer<BatteryService> {
        it ?: return@Observer
        updateBatteryState()
    }
    /**
     * Null states are ignored, and states not listed below fall through to Unit.
     */
    private val connectionObserver = Observer<ConnectionState> {
        it ?: return@Observer
        when (it) {
            ConnectionState.CONNECTING -> {
                // True unless otaState is UPDATE_STARTED, so the connecting UI is held back during
                // an update.
                val hasOTAMode = Device.otaUpdateService.otaState != OTAState.UPDATE_STARTED
                // checkIfNotSupportedUI is evaluated first and, for out-of-date or unsupported
                // firmware, switches the screen itself. That switch happens even during an OTA
                // update, and the connecting UI is then skipped.
                if (!checkIfNotSupportedUI() && hasOTAMode) {
                    view?.updateHomeWithConnectingState()
                }
            }
            ConnectionState.DISCONNECTED,
            ConnectionState.TIMEOUT,
            ConnectionState.TURN_OFF -> {
                val hasOTAMode = Device.otaUpdateService.otaState != OTAState.UPDATE_STARTED
                if (!checkIfNotSupportedUI() && hasOTAMode) {
                    view?.updateHomeWithDisconnectedState()
                }
            }
            // This branch does not check the version status. handleSupportedDeviceUI picks the
            // layout variant right after the connected state is shown.
            ConnectionState.CONNECTED -> {
                checkActiveSubscription()
                subscribeToTimerUpdates()
                view?.updateHomeWithConnectedState()
                handleSupportedDeviceUI()
                downloadNeededInfoFromServer()
                syncPaidFeatures()
                refreshPushToken()
            }
            else -> Unit
        }
    }

    /**
     * An update lacking currentTime or timerStatus is ignored entirely, so the grace-period flags
     * keep their last values.
     */
    private val paidFeaturesTimerObserver = Observer<PaidFeaturesTimerService> {
        it ?: return@Observer
        val currentTime = it.currentTime ?: return@Observer
        val timerStatus = it.timerStatus ?: return@Observer

        gracePeriod.isStarted = timerStatus.gracePeriodStarted
        // isEnded falls back to false when the status gives no value.
        gracePeriod.isEnded = it.timerStatus?.gracePeriodEnded ?: false
        // Whether the grace period is in process is decided by GracePeriod from the two flags.
        // Once it is not, any open sync dialog is dismissed.
        if (!gracePeriod.inProcess) {
            view?.dismissSyncYourUnitDialog()
        }

        // Re-sync once the device timer reaches 1200 or the grace period has started
        if(
            Device.connectionService.connectionState == ConnectionState.CONNECTED
            &&
            (currentTime >= 1200
                    ||
            gracePeriod.isStarted)
        ) {
            // Example: connected with currentTime 1250 triggers a sync; connected with currentTime
            // 600 and no grace period started does not.
            syncPaidFeatures()
        }
    }
    /**
     * Used both as a test and a side effect. OUT_DATED switches the screen to OUT_OF_DATE,
     * NOT_SUPPORTED and UKNOWN switch it to NOT_SUPPORTED, and both return true. Any other status
     * returns false and leaves the UI alone.
     */
    private fun checkIfNotSupportedUI(): Boolean {
        when (Device.versionStatusService.versionStatus) {
            VersionChecker.DeviceStatus.OUT_DATED -> {
                view?.updateUIForDeviceType(UIState.OUT_OF_DATE)
                return true
            }
            VersionChecker.DeviceStatus.NOT_SUPPORTED,
            VersionChecker.DeviceStatus.UKNOWN -> {
                view?.updateUIForDeviceType(UIState.NOT_SUPPORTED)
                return true
            }
            else -> Unit
        }
        return false
    }

    /**
     * Only intercom plus FM gives FULL; every other combination stays NOT_FULL with a variant.
     * Example: intercom without FM, not isPacktalkSki, and a type in packtalkOutdoorFamily gives
     * NOT_FULL with PackTalkOutDoor. Neither feature gives WithoutICAndFM.
     */
    private fun handleSupportedDeviceUI() {
        val capabilities = Device.deviceConfigsService.deviceCapabilitiesService
        var state = UIState.NOT_FULL
        var data: UIData? = null

        when (capabilities.hasIntercom()) {
            true -> when (capabilities.isFMSupport) {
                true -> {
                    state = UIState.FULL
                    data = when (isPacktalkORV()) {
                        true -> PackTalkORV()
                        else -> FullUI()
                    }
                }
                else -> {
                    data = when {
                        isPacktalkSki() -> PackTalkSki()
                        getDeviceType() in DeviceTypeFamily.packtalkOutdoorFamily -> PackTalkOutDoor()
                        else ->WithoutFM()
                    }
                }
            }
            else -> {
                data = when(capabilities.isFMSupport){
                     true -> WithoutIC()
                    else -> WithoutICAndFM()
                }
            }
        }
        view?.updateUIForDeviceType(state, data)
    }

    /**
     * The callback runs only when a device type is known; otherwise it is never invoked.
     */
    fun getDeviceTypeAndVersion(callback: (DeviceType, FirmwareVersion) -> Unit) {
        getDeviceType()?.let {
            callback(it, Device.deviceConfigsService.publicHSVersion)
        }
    }

    fun setDeviceDisconnectStateAfterTimeout() {
        // Pushes TIMEOUT into the shared holder, so every subscriber, including
        // connectionObserver, reacts as to a real timeout.
        Device.connectionService.deviceConnectionDataHolder.updateLiveData(ConnectionState.TIMEOUT)
    }

    fun isPhase1Device() = DeviceSupportUtils.isPhase1Device()

    fun getCurrentDeviceSerialNumber(): String? {
        return Device.deviceConfigsService.serialNumber
    }

    fun updateDeviceName() {
        // With no name known, the view is not called.
        val deviceName = Device.deviceNameService.deviceName ?: return
        view?.onDeviceNameChange(deviceName)
    }

    /**
     * Collects in the presenter's scope. Each server flag emitted is combined with device support
     * before reaching the view.
     */
    fun subscribeToVoiceRecordingUpdates() {
        voiceRecordingDataSource.voiceRecordingStateFlow
            .onEach { available ->
                updateVoiceRecordingSupport(available)
            }
            .launchIn(this)
    }

    private fun updateVoiceRecordingSupport(serverValue: Boolean) {
        val isDeviceSupportVoiceRecording = isSupportAudioRecording()
        // Example: the server allows recording but the device lacks audio recording support, so
        // the view gets false.
        val isSupportVoiceRecording = serverValue && isDeviceSupportVoiceRecording
        view?.updateVoiceRecordingSupport(isSupportVoiceRecording)

        if (shouldBeAnnouncedVoiceRecording()) {
            view?.showVoiceRecordingAnnouncement()
        }
    }

    fun shouldBeAnnouncedVoiceRecording(): Boolean {
        // The version name is fetched with flags 0 for this app's own package.
        val versionName = appManager.getVersion(context.packageName, 0)

        // Exact string match: "7.0" qualifies, "7.0.1" or "7.1" do not. The stored preference and
        // device support must also hold.
        return (versionName == "7.0")
                && voiceRecordingDataSource.isShouldAnnounced()
                && isSupportAudioRecording()
    }

    /**
     * Refreshes the view from the current service values only; no network call is made.
     */
    fun updateNeededInfo() {
        updateDeviceType()
        updateBatteryState()
        updateDeviceName()
        updateIFNewFWAvailable()
    }

    private fun updateDeviceType(){
        getDeviceType()?.let {
            view?.updateDeviceType(it)
        }
    }
    private fun updateBatteryState() {
        view?.onUpdateBatteryState(
            Device.batteryService.isBatteryCharging,
            Device.batteryService.batteryPercent
        )
    }
    private fun updateIFNewFWAvailable() {
        // The configs service decides whether the settings icon shows the new-firmware variant.
        view?.isLatestFirmwareAvailable(Device.deviceConfigsService.isNewVersionAvailable())
    }

    private fun downloadUserGuideIfNeeded(url: String) {
        // The guide file is keyed by the device type's enum name. Without a device type nothing is
        // downloaded.
        val deviceName = getDeviceType()?.name ?: return
        // A guide already on disk for this device name is not fetched again.
        if (quickGuideHelper.checkIfExist(deviceName)) {
            return
        }

        val userGuideUrlFormat = quickGuideHelper.replaceLanguageKeyForGuideUrl(url)
        val fileName = quickGuideHelper.getFileName(deviceName)

        // Skips when the helper reports this URL and file-name pair as locked.
        if (quickGuideHelper.locked(Pair(userGuideUrlFormat, fileName))) {
            return
        }

        // Runs on the IO dispatcher. Only Success emissions are written to a file; every other
        // state is ignored, and nothing follows completion.
        launch(Dispatchers.IO) {
            quickGuideHelper.fetch(userGuideUrlFormat, fileName)
                .collect { states ->
                    when (states) {
                        is LatestFwInfoStates.Success -> {
                            quickGuideHelper.saveToFile(
                                inputStream = states.fileSave.inputStream,
                                file = states.fileSave.file,
                                onDone = {  }
                            )
                        }
                        else -> Unit
                    }
                }
        }
    }

    /**
     * With no device type it returns before checkLatestFW. A failed request still reaches
     * checkLatestFW.
     */
    private fun getFirmwareInfo() = launch {
        val deviceType = Device.deviceConfigsService.deviceType ?: return@launch

        val result = firmwareInfoRepository.getFirmwareInfo(deviceType)
        if (result is Result.Success) {
            consumeFirmwareInfo(result.data)
        }
        view?.checkLatestFW()
    }

    /**
     * Of the firmware info, only quick_guide_url is used, and only when present.
     */
    private fun consumeFirmwareInfo(info: FirmwareVersion) {
        info.quick_guide_url?.let { downloadUserGuideIfNeeded(it) }
    }

    /**
     * A failed fetch is ignored and the view gets no call.
     */
    fun getUserInfo() = launch {
        val result = registrationRepository.getUserInfo()
        if (result is Result.Success) {
            consumeSetUserInfoResponse(result.data)
        }
    }

    private fun consumeSetUserInfoResponse(userInfo: UserInfo) {
        // An incomplete profile sends the user to completion along with the current access token;
        // a complete one goes to onUserInfoFetched.
        if (!userInfo.completed) {
            view?.completeProfile(userInfo, userCredentialsProvider.provideUserAuthAccessToken())
        } else {
            view?.onUserInfoFetched(userInfo)
        }
    }

    fun handleFWUpdateVersion(context: Context) {
        // Captures the device type at this moment; a later change of device needs another call.
        latestFWVersionHandler = LatestFWVersionHandler(context, getDeviceType())
    }

    fun showLatestFWPopupIfNeeded() {
        latestFWVersionHandler?.checkIfDeviceHasTheLatestFWAndShowPopup()
    }

    private fun checkActiveSubscription(): Job = launch {
        if (!isPacktalkCustom()) return@launch

        val deviceSerial = Device.deviceConfigsService.serialNumber ?: return@launch
        // The collection keeps running and updates the flag on each emission. Null info or no
        // activePPFSubscription sets it to false.
        subscriptionRepository.getSubscriptionByDeviceSerialFlow(deviceSerial).collect { subscriptionInfo ->
            hasActiveSubscription = subscriptionInfo?.activePPFSubscription != null
        }
    }

    private fun syncPaidFeatures(): Job = launch {
        if (!isPacktalkCustom()) return@launch

        // GetPaidFeaturesOperation is sent whether or not the sync succeeded. Only a failed sync
        // leads to the dialog check.
        val synced = subscriptionRepository.syncPaidFeaturesWithDevice()
        sendOperation(GetPaidFeaturesOperation())
        if (!synced) {
            showSyncYourUnitDialogIfNeeded()
        }
    }

    private fun showSyncYourUnitDialogIfNeeded() {
        // The dialog needs both a grace period in process and an active subscription.
        if (gracePeriod.inProcess && hasActiveSubscription) {
            view?.showSyncYourUnitDialog()
        }
    }

    /**
     * Runs on each CONNECTED, for isPacktalkCustom devices only.
     */
    private fun subscribeToTimerUpdates() {
        if (!isPacktalkCustom()) return
        Device.putOperationInQueue(TriggerPaidFeaturesTimerOperation())
    }

    /**
     * Refreshes the push token on each connect, for isPacktalkCustom devices only.
     */
    private fun refreshPushToken(): Job = launch {
        if (!isPacktalkCustom()) return@launch
        pushTokenDataSource.refreshPushToken()
    }
}
