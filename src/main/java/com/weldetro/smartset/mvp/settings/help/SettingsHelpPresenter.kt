/*
 * Backs the settings help screen. It decides whether a device guide PDF opens from a local file,
 * from its path, or is downloaded first, and reports each outcome to the view. The firmware info
 * fetch runs on the IO dispatcher and notifies the view on Main. Cancelling that fetch clears the
 * repository's locks. The other methods pass through preference values, repository flags and
 * device capabilities.
 */
package com.weldetro.smartset.mvp.settings.help

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionPreferenceDataSource
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.extensions.invokeOnCancellation

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsHelpPresenter(
    private val fetchFileRepository: FetchFileRepository,
    private val connectionManager: ConnectionManager,
    private val crashDetectionPreferenceDataSource: CrashDetectionPreferenceDataSource
): BasePresenter<ISettingsHelpView>() {

    override fun subscribeToUpdates() { }

    override fun unsubscribeFromUpdates() { }

    fun requestConnectionStateOnStart() {
        val connectionState = Device.connectionService.connectionState
        // Only the CONNECTED state reaches the view; every other state leaves the view unchanged.
        when (connectionState) {
            ConnectionState.CONNECTED -> {
                view?.onDeviceConnectedOnStart()
            }

            else -> { }
        }
    }

    fun tryToOpenDeviceGuide(deviceGuideType: DeviceGuideType, afterDownload: Boolean = false) {
        // When afterDownload is true, the existence check is skipped. If no local file turns up
        // even then, openPfdFileOrPath falls back to the guide's path.
        if (checkIfGuideExist(deviceGuideType) || afterDownload) {
            openDeviceGuide(deviceGuideType)
        } else {
            if(connectionManager.isNetworkConnected()) {
                view?.downloadGuideFiles(deviceGuideType)
            } else {
                // Confirming the dialog runs the same download request that an online device would
                // have made directly.
                view?.showNoInternetConnectionDialog { view?.downloadGuideFiles(deviceGuideType) }
            }
        }
    }

    private fun openDeviceGuide(deviceGuideType: DeviceGuideType) {
        // With no known device type, the request is dropped and the view gets no call.
        val deviceType: DeviceType = Device.deviceConfigsService.deviceType ?: return
        openPfdFileOrPath(
            file = fetchFileRepository.getFileByTypeIfExists(deviceType, deviceGuideType),
            path = fetchFileRepository.getPathByType(deviceType, deviceGuideType)
        )
    }

    /**
     * A local file takes priority over the path. If there is no file and the path is blank,
     * nothing is opened.
     */
    private fun openPfdFileOrPath(file: File?, path: String) {
        if (file != null) {
            view?.openPDFFile(file)
        } else if (path.isNotBlank()) {
            view?.openPDFPath(path)
        }
    }

    private fun checkIfGuideExist(deviceGuideType: DeviceGuideType): Boolean {
        // An unknown device type counts as a missing guide, so tryToOpenDeviceGuide takes its
        // download branch.
        val deviceType = getDeviceType() ?: return false
        return fetchFileRepository.getFileByTypeIfExists(deviceType, deviceGuideType) != null
    }

    fun downloadLatestFWInfo(deviceGuideType: DeviceGuideType) {
        val deviceType = getDeviceType() ?: return

        launch(Dispatchers.IO) {
            fetchFileRepository.fetchFirmwareInfo(deviceType)
            // The view is only told that the fetch finished, and it receives the guide type that
            // started the fetch.
            withContext(Dispatchers.Main) {
                view?.finishDownloadLatestInfo(deviceGuideType)
            }
        }.invokeOnCancellation {
            // release the repository locks when the fetch is cancelled
            fetchFileRepository.clearLocks()
        }
    }

    fun isPocketGuideUrlsExists(): Boolean {
        return fetchFileRepository.isPocketGuideUrlsExists()
    }

    fun isNeedToShowPocketGuides(): Boolean {
        // Both must hold: the repository has pocket guide URLs, and DeviceSupportUtils reports
        // support.
        return isPocketGuideUrlsExists() && DeviceSupportUtils.isSupportPocketGuides()
    }

    fun getSavedFirmwareInfo(): LatestFWInfo? = fetchFileRepository.getSavedFirmwareInfo()

    fun isDebugLogsOn(): Boolean {
        return crashDetectionPreferenceDataSource.isDebugLogsOn()
    }

    fun setDebugLogsOn(isOn: Boolean) {
        crashDetectionPreferenceDataSource.setDebugLogsOn(isOn)
    }

    fun isSupportVoiceCommands(): Boolean{
        return Device.deviceConfigsService.isSupportVoiceCommands
    }
}
