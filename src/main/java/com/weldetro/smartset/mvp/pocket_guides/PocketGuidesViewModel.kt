/*
 * Drives the pocket-guide screens for the connected device type: it decides whether stored guide
 * files, video ids or fetched URLs allow the guides screen to open, downloads guide data when
 * online, and chooses how to open a guide or a video. Every outcome is sent as a
 * PocketGuideNavigation event through a shared flow, each emission launched in viewModelScope. The
 * download path sets isDownloading and wasDownloadPocketGuides, and the open and check paths read
 * them. Offline actions emit a no-internet popup whose lambda retries the same action.
 */
package com.weldetro.smartset.mvp.pocket_guides

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.managers.connection.ConnectionManager
import com.weldetro.smartset.domain.managers.popup.PopupRegistry
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository
import com.weldetro.smartset.mvp.pocket_guides.fragments.videos.VideoTutorialItem
import com.weldetro.smartset.mvp.pocket_guides.navigation.PocketGuideNavigation
import com.weldetro.smartset.utils.extensions.invokeOnCancellation

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

 class PocketGuidesViewModel(
    private val fetchFileRepository: FetchFileRepository,
    private val connectionManager: ConnectionManager,
    private val popupRegistry: PopupRegistry,
    appContext: Context,
) : ViewModel() {

    /**
     * The default replay is zero, so an event emitted while nothing collects the flow is dropped.
     */
    private val _navigation = MutableSharedFlow<PocketGuideNavigation>()
    val navigation: SharedFlow<PocketGuideNavigation> = _navigation.asSharedFlow()
    /**
     * True only while fetchFirmwareInfo is suspended; openDeviceGuide ignores calls during that
     * window.
     */
    private var isDownloading = false


    /**
     * Built once, when the view model is created, from the ids and device type known at that
     * moment; the shown code never assigns it a new list.
     */
    private val _pocketGuideVideos = MutableStateFlow(fetchFileRepository.getPocketGuideVideoIds().toVideoInfo(appContext))
    val pocketGuideVideos: Flow<List<VideoTutorialItem>> = _pocketGuideVideos

    /**
     * Becomes true after a fetch completes. It then lets a guide open from its remote path and
     * lets fetched URLs alone satisfy canShowPocketGuidesScreen.
     */
    private var wasDownloadPocketGuides = false

    fun checkGuidesExists() {
        // With no device type, no event is emitted and the screen stays as it is.
        val currentDeviceType = Device.deviceConfigsService.deviceType ?: return
        if (canShowPocketGuidesScreen(currentDeviceType)) {
            emit(PocketGuideNavigation.ShowPocketGuides)
        } else {
            emit(PocketGuideNavigation.ShowNoInternetScreen)
        }
    }

    fun downloadQuickGuides() {
        val job = viewModelScope.launch {
            downloadQuickGuidesSuspend()
            // Re-runs the check after the download so the screen routes to the guides or the
            // no-internet screen with the new data.
            checkGuidesExists()
        }
        // Ties fetchFileRepository.clearLocks() to cancellation of the download job, for example
        // when viewModelScope is cleared mid-download.
        job.invokeOnCancellation {
            fetchFileRepository.clearLocks()
        }
    }

    private suspend fun downloadQuickGuidesSuspend() {
        val currentDeviceType = Device.deviceConfigsService.deviceType ?: return

        // When offline, nothing is fetched and neither flag changes.
        if (connectionManager.isNetworkConnected()) {
            isDownloading = true
            fetchFileRepository.fetchFirmwareInfo(currentDeviceType)
            wasDownloadPocketGuides = true
            isDownloading = false
        }
    }

    fun openDeviceGuide(deviceGuideType: DeviceGuideType) {
        if (isDownloading) return

        val currentDeviceType = Device.deviceConfigsService.deviceType ?: return
        val file = fetchFileRepository.getFileByTypeIfExists(currentDeviceType, deviceGuideType)
        val path = fetchFileRepository.getPathByType(currentDeviceType, deviceGuideType)
        openPfdFileOrPath(file, path, deviceGuideType)
    }

    /**
     * Priority: a local file, then the remote path if a download already ran, then a download when
     * online, else a popup whose retry downloads. Example: no local file, no download yet, offline
     * gives the popup.
     */
    private fun openPfdFileOrPath(file: File?, path: String, deviceGuideType: DeviceGuideType) {
        when {
            file != null -> emit(PocketGuideNavigation.ShowFile(file))
            wasDownloadPocketGuides -> openFileByPath(path)
            connectionManager.isNetworkConnected() -> {
                tryToDownload(deviceGuideType)
            }
            else -> {
                emit(PocketGuideNavigation.ShowNoInternetPopup {
                    tryToDownload(deviceGuideType)
                })
            }
        }
    }

    private fun openFileByPath(path: String) {
        if (connectionManager.isNetworkConnected()) {
            // While online, a blank path emits nothing, so the tap has no visible effect.
            if (path.isNotBlank()) {
                emit(PocketGuideNavigation.ShowFileByPath(path))
            }
        } else {
            emit(PocketGuideNavigation.ShowNoInternetPopup {
                openFileByPath(path)
            })
        }
    }

    /**
     * After the download, openDeviceGuide runs again. wasDownloadPocketGuides is now true, so the
     * second pass opens a file or a path instead of downloading again. If still offline, the
     * download is skipped and the popup appears again.
     */
    private fun tryToDownload(deviceGuideType: DeviceGuideType): Job = viewModelScope.launch {
        downloadQuickGuidesSuspend()
        openDeviceGuide(deviceGuideType)
    }

    fun openNextScreen() = emit(PocketGuideNavigation.Next)

    /**
     * Launching lets non-suspending callers send events.
     */
    private fun emit(navigation: PocketGuideNavigation) = viewModelScope.launch { _navigation.emit(navigation) }

    private fun canShowPocketGuidesScreen(deviceType: DeviceType): Boolean {
        // True if any of the three local guide files exists or any video id is stored. Fetched
        // URLs only count once this view model has downloaded.
        return fetchFileRepository.getFileByTypeIfExists(deviceType, DeviceGuideType.QUICK_GUIDE) != null
                || fetchFileRepository.getFileByTypeIfExists(deviceType, DeviceGuideType.SAFETY) != null
                || fetchFileRepository.getFileByTypeIfExists(deviceType, DeviceGuideType.INSTALL) != null
                || fetchFileRepository.getPocketGuideVideoIds().isNotEmpty()
                || (wasDownloadPocketGuides
                && (fetchFileRepository.isPocketGuideUrlsExists() || fetchFileRepository.isVideoUrlsExists()))
    }

    fun getSavedFirmwareInfo(): LatestFWInfo? = fetchFileRepository.getSavedFirmwareInfo()

    fun playVideo(videoTutorialItem: VideoTutorialItem) {
        if (connectionManager.isNetworkConnected()) {
            emit(PocketGuideNavigation.ShowPocketVideoGuide(videoTutorialItem.id, videoTutorialItem.videoStartFromSec))
        } else {
            emit(PocketGuideNavigation.ShowNoInternetPopup{
                playVideo(videoTutorialItem)
            })
        }
    }

    /**
     * For lazerVeloVox, positions 0 to 2 get device-specific titles and later positions get
     * sectionTitle. Only position 0 gets the start time and the alternative subtitle. Filtering
     * runs after mapping, so a dropped id still takes up its position.
     */
    private fun List<String>.toVideoInfo(context: Context): List<VideoTutorialItem> {
        val deviceType = Device.deviceConfigsService.deviceType
        val deviceName: String? = deviceType?.deviceName

        // A missing device name is formatted as an empty string.
        val sectionTitle = context.getString(R.string.onboardingPocketAndInstallationGuidesDeviceVideoTutorial, deviceName ?: "")
        return mapIndexed { index, videoId ->
            val videoSubTitle = if (index == 0) {
                if (deviceType == DeviceType.lazerVeloVox) {
                    R.string.onboardingPocketAndInstallationGuidesOverallTutorial
                } else {
                    R.string.onboardingPocketAndInstallationGuidesVideoSectionTitle
                }
            } else {
                R.string.onboardingPocketAndInstallationGuidesShimanoСonnectivity
            }
            VideoTutorialItem(
                videoId,
                videoSubTitle,
                when {
                    deviceType == DeviceType.lazerVeloVox -> {
                        when (index) {
                            0 -> context.getString(R.string.onboardingPocketAndInstallationGuidesLazerInstallation)
                            1 -> context.getString(R.string.onboardingPocketAndInstallationGuidesShimanoSTEPS)
                            2 -> context.getString(R.string.onboardingPocketAndInstallationGuidesShimanoDI2)
                            else -> sectionTitle
                        }
                    }
                    else -> sectionTitle
                },
                "https://img.youtube.com/vi/$videoId/mqdefault.jpg",
                if (index == 0) fetchStartTimeOrDefault() else 0f
            )
        }.filter { it.id != "" }
    }

    private fun fetchStartTimeOrDefault(): Float {
        // A value such as "12.5" gives 12.5f, and a non-numeric value falls back to 0f.
        return try {
            (fetchFileRepository.getPocketGuideVideoStartFromSec()).toFloat()
        } catch (e: NumberFormatException) {
            0f
        }
    }
}
