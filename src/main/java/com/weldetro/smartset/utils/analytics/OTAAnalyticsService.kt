/*
 * Collects timing, state and signal data during an over-the-air firmware update and reports the
 * outcome once, as success or as a single error. Callers feed connection, upgrade-stage,
 * app-state, RSSI and progress updates. State entries are stamped with seconds since otaStarted
 * and kept in copy-on-write lists. A snapshot coded as APP_KILL is saved to shared preferences at
 * construction and every second after otaStarted, so an interrupted session leaves a record;
 * success and error reporting clear it. Errors wait five seconds before sending, and a success
 * inside that window suppresses them.
 */
package com.weldetro.smartset.utils.analytics

import android.content.Context
import android.os.Build
import android.util.Log
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.crash_detect.utils.system.PhoneModel
import com.weldetro.otau_service.ConnectionState
import com.weldetro.otau_service.UpgradeStage
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.device.OtaInfo
import com.weldetro.smartset.domain.repository.network.device.DeviceRepository
import com.weldetro.smartset.extensions.toCompressedString
import com.weldetro.smartset.mvp.settings.ota.update.updating.CustomError
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.SharedPreferenceUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OTAAnalyticsService(
    private val context: Context,
    private val deviceRepository: DeviceRepository,
    private val _coroutineContext: CoroutineContext = Dispatchers.IO
) : CoroutineScope {

    /**
     * Parent of every coroutine launched here; coroutineContext combines it with the injected
     * dispatcher, IO by default.
     */
    private var job = Job()

    private val analyticsContext = CoroutineName("OTAAnalyticsUtils")

    override val coroutineContext: CoroutineContext
        get() = _coroutineContext + job

    /**
     * First pending error report; later errors are not stored while one is waiting.
     */
    private var blockAnalytics: (() -> Unit)? = null

    /**
     * Once true, no further error block runs and persistUpdateData stops writing the snapshot.
     */
    private var isAnalyticsSent = false
    private var startedOta: Long = 0
    private var prevLanguage: Language? = null
    private var prevFwVersion: String? = null
    private var prevInternalFwVersion: String? = null

    /**
     * Time of the last progress update or timer start, used for the no-activity duration in
     * reports.
     */
    private var startedTimeoutWithoutUpdates: Long = 0L
    private var realProgress = 0

    /**
     * Copy-on-write lists let the per-second snapshot coroutine iterate these while entries are
     * appended by other calls.
     */
    private val appStateList = CopyOnWriteArrayList<String>()
    private val otaConStateList = CopyOnWriteArrayList<String>()
    private val otaUpdateStateList = CopyOnWriteArrayList<String>()
    private val rssiLevelList = CopyOnWriteArrayList<Int>()
    private var persistRequest: OtaInfo? = null
    private var fileSize = 0

    private var currentAppState: UIAppState = UIAppState.FG

    private var trackingJob: Job? = null

    /**
     * Before otaStarted this first snapshot has duration 0 and no previous firmware versions or
     * language.
     */
    init {
        OTAAnalyticsUtils.sendOTAFlowStart()
        persistUpdateData()
    }

    enum class OTAUConnectionState(val value: String) {
        connected("con"),
        bleDisconnected("bled"),
        btDisconnected("btd")
    }

    /**
     * READY is recorded as an update state rather than a connection state; unlisted states are
     * ignored.
     */
    fun otaConnectionState(state: ConnectionState) {
        when (state) {
            ConnectionState.READY -> addOTAUpdateState(OTAUpdateState.readyToStart)
            ConnectionState.CONNECTED -> addConnectionState(OTAUConnectionState.connected)
            ConnectionState.DISCONNECTED -> addConnectionState(OTAUConnectionState.bleDisconnected)
            ConnectionState.BT_TURN_OFF -> addConnectionState(OTAUConnectionState.btDisconnected)
            else -> {}
        }
    }

    enum class OTAUpdateState(val value: String) {
        readyToStart("rdy"),
        transferringUpdateFile("trf"),
        transferCompleted("trc"),
        rebootingUnit("reb"),
        inProgress("inpro"),
        commit("comm"),
        lowBattery("low_b"),
        differentFile("dif_f"),
        reconnectingCAIP("rcaip")
    }

    fun onUpgradeMessageChange(message: UpgradeStage) {
        when (message) {
            UpgradeStage.DATA_TRANSFER -> addOTAUpdateState(OTAUpdateState.transferringUpdateFile)
            UpgradeStage.VALIDATION -> addOTAUpdateState(OTAUpdateState.rebootingUnit)
            UpgradeStage.TRANSFER_COMPLETE -> addOTAUpdateState(OTAUpdateState.transferCompleted)
            UpgradeStage.IN_PROGRESS -> addOTAUpdateState(OTAUpdateState.inProgress)
            UpgradeStage.COMMIT -> addOTAUpdateState(OTAUpdateState.commit)
            UpgradeStage.WARNING_FILE_IS_DIFFERENT -> addOTAUpdateState(OTAUpdateState.differentFile)
            UpgradeStage.BATTERY_LOW_ON_DEVICE -> addOTAUpdateState(OTAUpdateState.lowBattery)
            UpgradeStage.REBOOTING -> addOTAUpdateState(OTAUpdateState.rebootingUnit)
        }
    }

    // 4: confirmation about a different file, 5: confirmation about low battery
    fun onConfirmationAsking(message: Int) {
        when (message) {
            4 -> addOTAUpdateState(OTAUpdateState.differentFile)
            5 -> addOTAUpdateState(OTAUpdateState.lowBattery)
        }
    }

    /**
     * Each entry is code:seconds, such as "trf:12" twelve seconds after otaStarted. An entry equal
     * to the last one is skipped, so a repeat within the same second is dropped, but the same
     * state at a later second is kept.
     */
    fun addOTAUpdateState(state: OTAUpdateState) {
        val value = state.value + ":" + getOTADuration()
        if (otaUpdateStateList.lastOrNull() != value)
            otaUpdateStateList.add(value)

        Log.e("OTAAnalyticsService", "OTAUpdateState $otaUpdateStateList")
    }

    /**
     * Uses the same code:seconds format and last-entry check as addOTAUpdateState.
     */
    fun addConnectionState(state: OTAUConnectionState) {
        val value = state.value + ":" + getOTADuration()
        if (otaConStateList.lastOrNull() != value)
            otaConStateList.add(value)

        Log.e("OTAAnalyticsService", "otaConStateList $otaConStateList")
    }

    enum class UIAppState(val value: String) {
        BG("bg"),
        FG("act"),
        INACT("inact")
    }

    fun addAppState(stateUI: UIAppState) {
        // Stored even when the entry is a duplicate, so otaStarted can log the latest state again.
        currentAppState = stateUI
        val value = stateUI.value + ":" + getOTADuration()
        if (appStateList.lastOrNull() != value)
            appStateList.add(value)

        Log.e("OTAAnalyticsService", "AppState $appStateList")
    }

    fun addRSSILevel(rssi: Int) {
        // Unlike the state lists, readings are kept without time stamps or duplicate checks.
        rssiLevelList.add(rssi)
        Log.e("OTAAnalyticsService", rssiLevelList.toString())
    }

    /**
     * Captures the previous language and firmware versions, which provideOtaInfo reports beside
     * the latest ones. A null file gives a size of 0. addAppState runs before startedOta is set.
     */
    fun otaStarted(file: File?) {
        addAppState(currentAppState)
        startedOta = System.currentTimeMillis()
        fileSize = file?.length()?.toInt() ?: 0
        prevLanguage = Device.deviceConfigsService.currentLanguage
        prevFwVersion = Device.deviceConfigsService.publicHSVersion.toString()
        prevInternalFwVersion =  Device.deviceConfigsService.internalSWVersion

        OTAAnalyticsUtils.sendOTAStart()
        startTrackingUpdatesTimer()
    }

    fun updateRealProgress(percentage: Int) {
        realProgress = percentage
        startedTimeoutWithoutUpdates = System.currentTimeMillis()
    }

    /**
     * Whole seconds since otaStarted, truncated, so 2500 ms gives 2; this is 0 before otaStarted.
     */
    private fun getOTADuration(): Long {
        if (startedOta == 0L)
            return 0L

        val duration = System.currentTimeMillis() - startedOta

        return TimeUnit.MILLISECONDS.toSeconds(duration)
    }

    private fun startTrackingUpdatesTimer() {
        startedTimeoutWithoutUpdates = System.currentTimeMillis()

        // Cancels any earlier loop, so only one timer writes the snapshot.
        stopTrackingUpdatesTimer()

        // Refreshes the stored snapshot every second until stopTrackingUpdatesTimer cancels it.
        trackingJob = launch(analyticsContext) {
            while (isActive) {
                persistUpdateData()

                delay(1000)
            }
        }
    }

    /**
     * 0 when never set; otherwise whole seconds since the last progress update or timer start.
     */
    private fun getDurationWithoutAnyActivity(): Long {
        if (startedTimeoutWithoutUpdates == 0L)
            return 0L

        val duration = System.currentTimeMillis() - startedTimeoutWithoutUpdates

        return TimeUnit.MILLISECONDS.toSeconds(duration)
    }

    private fun stopTrackingUpdatesTimer() {
        trackingJob?.cancel()
    }

    /**
     * Setting the flag first means a pending delayed error finds it and is not sent, and
     * persistUpdateData stops writing.
     */
    fun sendOTASuccess() {
        isAnalyticsSent = true

        sendSuccessStatusToServer()

        OTAAnalyticsUtils.sendOTASuccess(
            getOTADuration().toString(),
            fileSize.toString()
        )

        clearUpdatePersistData()
    }

    /**
     * The block runs after the delay, so progress and no-activity duration are read then, not at
     * call time. This path reports through OTAAnalyticsUtils only and does not call
     * deviceRepository.
     */
    fun sendGAIAErrorStatusToServer(errorCode: Int, errorMessage: String) = sendErrorWithDelay {
        val message = "$errorMessage. Percent completed: $realProgress%. No activity duration: " + getDurationWithoutAnyActivity().toInt()

        persistRequest = provideOtaInfo(errorCode, message)

        OTAAnalyticsUtils.sendCustomError("ota_gaia_upgrade_error", persistRequest)

        clearUpdatePersistData()
    }

    fun sendCustomErrorStatusToServer(error: CustomError) = sendErrorWithDelay {
        val message = "${error.message}. Percent completed: $realProgress%. No activity duration: " + getDurationWithoutAnyActivity().toInt()

        persistRequest = provideOtaInfo(error.code, message)

        // Error kinds not listed send no OTAAnalyticsUtils event, but the report is still posted
        // to deviceRepository below.
        when (error) {
            CustomError.TIMEOUT -> OTAAnalyticsUtils.sendCustomError("ota_timeout_error", persistRequest)
            CustomError.INTERRUPTED_BT -> OTAAnalyticsUtils.sendCustomError("ota_interrupted_bt_error", persistRequest)
            CustomError.INTERRUPTED_DEVICE -> OTAAnalyticsUtils.sendCustomError("ota_interrupted_device_error", persistRequest)
            CustomError.CAIP_START_OTAU_ERROR -> OTAAnalyticsUtils.sendCustomError("ota_caip_start_error", persistRequest)
            CustomError.ANDROID_13_BLE_PAIRING_REQUEST_ERROR -> OTAAnalyticsUtils.sendCustomError("ota_android_13_ble_pairing_request_error", persistRequest)
            else -> {}
        }

        launch {
            persistRequest?.let { deviceRepository.sendFirmwareUpdated(it) }
        }

        clearUpdatePersistData()
    }

    /**
     * Returns null when the serial number or device type is unknown, so callers neither save nor
     * post a report. The app-selected language takes precedence over the device language.
     */
    private fun provideOtaInfo(errorCode: Int? = null, errorMessage: String? = null, noActivityDuration: String? = null,  installStatus: Boolean = false): OtaInfo? {
        val deviceConfigsService = Device.deviceConfigsService
        val deviceType = Device.deviceConfigsService.deviceType
        val serialNumber = Device.deviceConfigsService.serialNumber
        var currentLanguage = AuthorizationState.selectedLanguage
        if (currentLanguage == null)
            currentLanguage = Device.deviceConfigsService.currentLanguage

        if (serialNumber == null || deviceType == null)
            return null

        return OtaInfo(
            serial = serialNumber,
            modelName = deviceType.name,
            fwVersion = deviceConfigsService.latestFWVersion.toString(),
            prevFwVersion = prevFwVersion,
            installStatus = installStatus,
            errorCode = errorCode,
            errorMsg = errorMessage,
            internalFwVersion = deviceConfigsService.latestInternalFWVersion,
            prevInternalFwVersion = prevInternalFwVersion,
            duration = getOTADuration().toInt(),
            binarySize = fileSize,
            phoneModel = PhoneModel.name,
            osVersion = Build.VERSION.RELEASE,
            sessionId = AnalyticsUtils.sessionID.toString(),
            appVersion = getFormattedAppVersion(),
            languageFW = currentLanguage?.urlKey,
            prevLanguageFW = prevLanguage?.urlKey,
            noActivityDuration = noActivityDuration,
            percentCompleted = realProgress.toString(),
            otaState = otaUpdateStateList.toCompressedString(),
            appStates = appStateList.toCompressedString(),
            connectionState = otaConStateList.toCompressedString(),
            rssis = rssiLevelList.toCompressedString()
        )
    }

    private fun sendSuccessStatusToServer() {
        persistRequest = provideOtaInfo(installStatus = true)
        launch {
            persistRequest?.let { deviceRepository.sendFirmwareUpdated(it) }
        }
    }

    /**
     * Saves the current report as if the app had been killed mid-update. The timer overwrites it
     * each second and clearUpdatePersistData removes it, so it stays stored only when a session
     * ends without either.
     */
    private fun persistUpdateData() {
        if (isAnalyticsSent)
            return

        persistRequest = provideOtaInfo(
            CustomError.APP_KILL.code,
            CustomError.APP_KILL.message,
            getDurationWithoutAnyActivity().toString()
        )
        persistRequest?.errorMsg = persistRequest?.errorMsg + "OTA interrupted after $realProgress%. No activity duration: " + getDurationWithoutAnyActivity().toInt()

        persistRequest?.let { SharedPreferenceUtils.putOTALastUpdateData(context, it) }
    }

    fun clearUpdatePersistData() {
        // The timer is stopped first so the loop cannot save the snapshot again after it is
        // removed.
        stopTrackingUpdatesTimer()
        SharedPreferenceUtils.clearOTALastUpdateData(context)
        rssiLevelList.clear()
        otaConStateList.clear()
        otaUpdateStateList.clear()
        appStateList.clear()
    }

    /**
     * Only the first block is kept, but every call starts its own wait; whichever wait ends first
     * runs the kept block.
     */
    private fun sendErrorWithDelay(block: () -> Unit) {
        if (blockAnalytics == null) {
            blockAnalytics = block
        }

        launch {
            delay(SEND_ERROR_DELAY)

            sendErrorIfNeeded()
        }
    }

    /**
     * Can be called directly to run the pending error before the delay ends. The flag is set
     * before invoking, so later calls return.
     */
    fun sendErrorIfNeeded() {
        if (isAnalyticsSent)
            return

        if (blockAnalytics != null) {
            isAnalyticsSent = true

            blockAnalytics?.invoke()
            blockAnalytics = null
        }
    }
}

/**
 * Milliseconds an error report waits, giving a success report that long to suppress it.
 */
private const val SEND_ERROR_DELAY = 5000L
