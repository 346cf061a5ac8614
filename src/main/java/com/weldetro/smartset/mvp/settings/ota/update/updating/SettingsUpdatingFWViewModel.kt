/*
 * Drives a firmware update from obtaining the file to starting the upgrade. The file is either the
 * picked file or one downloaded for the device's firmware info and language. A .tar.gz is reduced
 * to its first entry, written as ver.bin. saveFile then sets upgradeFile and emits EXTRACTED on
 * fileExtracting, while failures emit FAILED or NETWORK_ERROR. prepareUpgrade queues a
 * device-ready operation; one second after it succeeds, the upgrade starts on otaUpdateService
 * with the given listener, and analytics are recorded. From construction until onCleared it
 * observes the phone call state: idle starts the timeout timer, and any other state stops it.
 */
package com.weldetro.smartset.mvp.settings.ota.update.updating

import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.MobileCallState
import com.weldetro.otau_service.IOTAUService
import com.weldetro.otau_service.IOTAUServiceCallback
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.MobileCallService
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository
import com.weldetro.smartset.domain.repository.network.firmware.FirmwareInfoRepository
import com.weldetro.smartset.mvp.settings.ota.update.updating.state.ExtractingState
import com.weldetro.smartset.mvp.settings.ota.update.updating.state.TimerState
import com.weldetro.smartset.operations.ota.DeviceReadyToUpdateOperation
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.services.ota.gaia.GAIAUpgradeManager
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.analytics.OTAAnalyticsService
import com.weldetro.smartset.utils.analytics.OTAAnalyticsUtils
import com.polidea.rxandroidble2.RxBleConnection
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream

/**
 * Delay in milliseconds between device-ready success and starting the upgrade.
 */
private const val SECOND_DELAY = 1000L

class SettingsUpdatingFWViewModel(
    val otaAnalyticsService: OTAAnalyticsService,
    private val firmwareInfoRepository: FirmwareInfoRepository,
    private val fetchFileRepository: FetchFileRepository,
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val otaDownloadFolder: File?,
    private var otaUpdateService: IOTAUService,
) : ViewModel() {

    /**
     * Set by the activity from the file picker. When non-null, downloadFile uses it and skips the
     * network.
     */
    var pickedFile: File? = null
    /**
     * Assigned only in saveFile. startUpgrade returns without doing anything while it is null.
     */
    var upgradeFile: File? = null

    /**
     * Lets downloadFirmware ignore repeat calls while a download runs, and lets cancelFetchJob
     * stop it.
     */
    private var fetchJob: Job? = null
    /**
     * With default settings the flow has no replay, so a state emitted while nothing collects is
     * not delivered later.
     */
    private val _fileExtracting = MutableSharedFlow<ExtractingState>()
    val fileExtracting = _fileExtracting.asSharedFlow()

    /**
     * A StateFlow keeps the latest timer state and does not re-emit a value equal to the current
     * one.
     */
    private val _timeoutTimerState = MutableStateFlow<TimerState>(TimerState.Initial)
    val timeoutTimerState = _timeoutTimerState.asStateFlow()

    private val callStateObserver = Observer<MobileCallService?> {
        it ?: return@Observer
        handleCallState(it.callState)
    }

    init {
        subscribeToUpdates()
    }

    fun getCallState() = Device.stateService.mobileCallService.callState

    override fun onCleared() {
        unsubscribeFromUpdates()
    }

    private fun subscribeToUpdates() {
        Device.stateService.mobileCallService.mobileCallStateDataHolder.subscribeToLiveData(callStateObserver)
    }

    fun stopCrashDetection() {
        crashDetectionServiceHelper.completeRideAndDisable()
    }

    fun isBleEnabled() = otaUpdateService.isBLEDeviceConnected()

    fun cancelUpgrade() {
        // The shared OTA state is marked finished before the service is asked to cancel.
        Device.otaUpdateService.otaState = OTAState.UPDATE_FINISHED
        otaUpdateService.cancelUpgrade()
    }

    /**
     * Only has an effect when the service is a GAIAUpgradeManager. Other implementations ignore
     * the lock.
     */
    fun mtuState(lock : Boolean) {
        (otaUpdateService as? GAIAUpgradeManager)?.lockMTUChange = lock
    }

    fun destroyService() = otaUpdateService.destroyService()

    /**
     * The upgrade starts only from the success callback. On error, only an analytics status is
     * sent and the listener is never called.
     */
    fun prepareUpgrade(listener: IOTAUServiceCallback) = viewModelScope.launch {
        sendDeviceReadyToUpdate(callbackForDeviceReadyToUpdate {
                startUpgrade(listener)
        })
    }

    private fun startUpgrade(listener: IOTAUServiceCallback) {
        // Returns without changing otaState when there is no connected device or no upgrade file.
        val device = Device.connection?.cardoDevice ?: return
        upgradeFile ?: return
        Device.otaUpdateService.otaState = OTAState.UPDATE_STARTED
        otaUpdateService.startUpgrade(device, upgradeFile!!, "", "", listener)
        otaAnalyticsService.otaStarted(upgradeFile!!)
    }

    fun reconnect() {
        (otaUpdateService as? GAIAUpgradeManager)?.reconnectBLE()
    }

    private fun unsubscribeFromUpdates() {
        Device.stateService.mobileCallService.mobileCallStateDataHolder.unsubscribeFromLiveData(callStateObserver)
    }

    fun addAppStateToList(stateUI : OTAAnalyticsService.UIAppState) {
        otaAnalyticsService.addAppState(stateUI)
    }

    fun getDeviceSerialNumber() = Device.deviceConfigsService.serialNumber

    /**
     * A picked file is published right away. Otherwise firmware info for the device type is
     * fetched: success starts downloadFirmware with its default arguments, and failure emits
     * NETWORK_ERROR. With no device type, nothing is emitted.
     */
    fun downloadFile() {
        pickedFile?.let {
            Log.e("TypeUtils", "pickedFilePath - ${pickedFile?.path}")
            saveFile(it)
        } ?: run {
            viewModelScope.launch {
                val deviceType = Device.deviceConfigsService.deviceType ?: return@launch
                val result = firmwareInfoRepository.getFirmwareInfo(deviceType)
                if (result is Result.Success) {
                    downloadFirmware()
                }
                if (result is Result.Failure) {
                    Log.e("TypeUtils", "result - ${result.data}")
                    onFirmwareError()
                }
            }
        }
    }

    private fun onFirmwareError() = viewModelScope.launch {
        _fileExtracting.emit(ExtractingState.NETWORK_ERROR)
    }

    /**
     * Default arguments are evaluated per call. Because getVersion returns an empty string instead
     * of null, with the defaults only a null URL leads to FAILED.
     */
    fun downloadFirmware(url: String? = getUrl(), version: String? = getVersion()) {
        if (url == null || version == null) {
            viewModelScope.launch {
                _fileExtracting.emit(ExtractingState.FAILED)
            }
            return
        }
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            fetchFileRepository.downloadFirmware(url, version).collect {
                // Every file the flow emits is parsed, and every null emission emits
                // NETWORK_ERROR.
                if (it != null) {
                    parseFile(it)
                } else {
                    _fileExtracting.emit(ExtractingState.NETWORK_ERROR)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher. If downloadFolder is null, File resolves "ver.bin" against the
     * working directory.
     */
    fun extractTarGZ(file: File, downloadFolder: File?) {
        val processStartTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The 32-byte array sets both the read chunk size and the BufferedOutputStream
                // buffer size.
                val buffer = ByteArray(32)
                val inputStream = file.inputStream()
                val outputFile = File(downloadFolder, "ver.bin")
                inputStream.use {
                    val gzipCompressorInputStream = GzipCompressorInputStream(inputStream)
                    val tarArchiveInputStream = TarArchiveInputStream(gzipCompressorInputStream)
                    tarArchiveInputStream.use {
                        // An existing ver.bin is reused. If the archive has no entries, it is left
                        // untouched but still passed to saveFile below.
                        if (!outputFile.exists()) outputFile.createNewFile()
                        // Only the first entry of the archive is written to the output file
                        if (tarArchiveInputStream.nextEntry != null) {
                            // Passing false to FileOutputStream truncates earlier contents before
                            // the entry is copied.
                            BufferedOutputStream(FileOutputStream(outputFile, false), buffer.size).use {
                                var n: Int
                                while ((tarArchiveInputStream.read(buffer, 0, buffer.size)
                                        .also { n = it }) != -1
                                ) it.write(buffer, 0, n)
                            }
                        }
                    }
                }
                Log.i(
                    "SettingsUpdatingFWFragment",
                    "Unzipped tar.gz in ${System.currentTimeMillis() - processStartTime} millis"
                )
                saveFile(outputFile)
            } catch (e: Exception) {
                // Any exception emits FAILED and reports the message to analytics; a null message
                // is sent as the string "null".
                _fileExtracting.emit(ExtractingState.FAILED)
                e.printStackTrace()
                OTAAnalyticsUtils.sendOTAUnarchiveError(e.message.toString())
            }
        }
    }

    private fun parseFile(it: File) {
        // Files with any other ending produce no state at all, so collectors keep waiting.
        when {
            it.path.endsWith(".tar.gz") -> {
                extractTarGZ(it, otaDownloadFolder)
            }

            it.path.endsWith(".bin") || it.path.endsWith(".fot") -> {
                saveFile(it)
            }
        }
    }

    /**
     * upgradeFile is set inside the coroutine just before EXTRACTED, so collectors see it already
     * assigned.
     */
    private fun saveFile(file: File) = viewModelScope.launch {
        upgradeFile = file
        _fileExtracting.emit(ExtractingState.EXTRACTED)
    }

    /**
     * True when a language was chosen and the device reports no newer firmware version.
     */
    fun isOnlyLanguageUpdate() = AuthorizationState.selectedLanguage != null && Device.deviceConfigsService.isNewVersionAvailable().not()

    fun removeFile(file: File?) {
        // A null or missing file is a no-op, and the result of delete is ignored.
        file?.apply {
            if (exists()) delete()
        }
    }

    fun sendErrorStatusToServer(error: CustomError) {
        otaAnalyticsService.sendCustomErrorStatusToServer(error)
    }

    fun sendDeviceReadyToUpdate(callback: OperationCallback) {
        Device.putOperationInQueue(DeviceReadyToUpdateOperation(callback))
    }
    fun getLatestFWVersion() = Device.deviceConfigsService.latestFWVersion

    private fun callbackForDeviceReadyToUpdate(block: () -> Unit) = object : OperationCallback {
        override fun onSuccess() {
            viewModelScope.launch {
                delay(SECOND_DELAY)
                block()
            }
        }
        override fun onError() {
            otaAnalyticsService.sendCustomErrorStatusToServer(CustomError.CAIP_START_OTAU_ERROR)
        }
    }

    private fun handleCallState(callState: MobileCallState?) = viewModelScope.launch {
        // A null call state also counts as not idle, which stops the timer.
        val isIdle = callState == MobileCallState.IDLE
        val timerState = if (isIdle.not()) {
            TimerState.Stopped
        } else {
            TimerState.Started
        }
        _timeoutTimerState.emit(timerState)
    }

    private fun getUrl(): String? {
        return firmwareInfoRepository.fetchLatestOTAUrl(getLanguageForOTA())
    }

    private fun getVersion(): String {
        return firmwareInfoRepository.getSavedFWVersion() ?: ""
    }

    /**
     * Fallback order: the selected language, then the device's current language, then ENGLISH_US.
     */
    private fun getLanguageForOTA() = AuthorizationState.selectedLanguage ?: Device.deviceConfigsService.currentLanguage ?: Language.ENGLISH_US

    fun bluetoothIsEnabled() = Device.bluetoothStateService.isEnable

    fun cancelFetchJob() {
        // fetchJob stays referenced but inactive after cancel, so the next downloadFirmware call
        // can start a new download.
        fetchJob?.cancel()
        Log.e("FetchFileHelper", "fetching canceled")
    }

    fun tryReconnect() {
        // Only asks for a reconnect when the BLE state is not CONNECTED. Nothing happens when
        // Device.connection is null.
        if (Device.bleConnectionService.connectionState != RxBleConnection.RxBleConnectionState.CONNECTED) Device.connection?.tryReconnect()
    }
}
