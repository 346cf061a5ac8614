/*
 * Downloads and caches files for a device: announcement audio, the three guide documents tied to a
 * firmware record, and firmware files that are streamed back to the caller as a Flow. Every
 * download goes through FetchFileHelper's fetch, which emits FileResult values, and saveToFile,
 * which writes the successful stream to its target file. A map of one Mutex per URL serialises
 * work on the same URL across these paths, and clearLocks drops that map. Guide paths, video ids
 * and the saved firmware record are read from LatestFWVersionInfoSharedPrefs rather than from the
 * network.
 */
package com.weldetro.smartset.data.repository.network.fetch_file

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import com.weldetro.smartset.domain.repository.network.announcement.AnnouncementRepository
import com.weldetro.smartset.domain.repository.network.fetch_file.FetchFileRepository
import com.weldetro.smartset.domain.repository.network.firmware.FirmwareInfoRepository
import com.weldetro.smartset.network.FetchFileHelper
import com.weldetro.smartset.network.FileResult
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs
import com.weldetro.smartset.utils.versioning.greaterThan
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class FetchFileRepositoryImpl(
    private val firmwareInfoRepository: FirmwareInfoRepository,
    private val announcementRepository: AnnouncementRepository,
    private val fetchFileHelper: FetchFileHelper,
    private val storageDownloader: FetchFileHelper,
    private val fwVersionInfoSharedPref: LatestFWVersionInfoSharedPrefs,
    private val context: CoroutineContext = Dispatchers.IO
) : FetchFileRepository, CoroutineScope {

    /**
     * Replaced by nothing here; it is combined with the injected context, which defaults to
     * Dispatchers.IO, to form this scope's coroutineContext.
     */
    private var job = Job()

    override val coroutineContext: CoroutineContext
        get() = context + job

    /**
     * Holds one Mutex per URL, created lazily by tryLockMutexByUrl and kept until clearLocks
     * empties the map.
     */
    private val mutexList = mutableMapOf<String, Mutex>()

    /**
     * Does nothing when the remote lookup fails, so a network error leaves any existing local
     * announcement untouched.
     */
    override suspend fun fetchAnnouncements(language: Language) {
        val remoteData = announcementRepository.fetchAnnouncement()
        if (remoteData !is Result.Success) return
        val localData = announcementRepository.getAnnouncement()
        // If urlKey were "en", the saved file would be "en_announcement.wav", so each language
        // keeps its own cached copy.
        val fileName = language.urlKey + "_announcement.wav"
        val url = remoteData.data.url.replace("{language}", language.urlKey)
        // Download only when the local copy is missing or older than the remote one
        if (localData !is Result.Success || !storageDownloader.exists(fileName) || remoteData.data.version.greaterThan(
                localData.data.version
            )
        ) {
            // When another call already holds this URL's lock, this one returns at once instead of
            // waiting to download the same file again.
            if (mutexList[url]?.isLocked == true) return
            tryLockMutexByUrl(url)
            try {
                withContext(Dispatchers.IO) {
                    storageDownloader.fetch(url = url, endFileName = fileName).collect { result ->
                        if (result is FileResult.Success) {
                            storageDownloader.saveToFile(
                                inputStream = result.data.second,
                                file = result.data.first
                            ) {}
                            // Stores the remote record only after a successful save, so the local
                            // version compared on the next call describes a file that was actually
                            // written.
                            announcementRepository.saveAnnouncement(remoteData.data)
                        }
                    }
                }
            } finally {
                // The lock is released once the fetch ends, whether it emitted, threw or gave nothing.
                safeUnlockMutexByUrl(url)
            }
        }
    }

    override suspend fun fetchFirmwareInfo(deviceType: DeviceType) {
        val firmwareInfoDtoResult = firmwareInfoRepository.getFirmwareInfo(deviceType)
        if (firmwareInfoDtoResult !is Result.Success) return
        consumeFirmwareInfo(firmwareInfoDtoResult.data, deviceType)
    }

    /**
     * Runs the three guide downloads in parallel inside coroutineScope, which returns only when
     * all three finish; if one throws, the others are cancelled and the exception propagates.
     */
    private suspend fun consumeFirmwareInfo(
        firmwareVersion: FirmwareVersion,
        deviceType: DeviceType
    ): List<Unit> = coroutineScope {
        awaitAll(
            async {
                downloadFile(
                    firmwareVersion.install_guide_url,
                    fetchFileHelper.getFileNameInstallYourUnit(deviceType.name)
                )
            },
            async {
                downloadFile(
                    firmwareVersion.safety_warranty_guide_url,
                    fetchFileHelper.getFileNameSafetyAndWarranty(deviceType.name)
                )
            },
            async {
                downloadFile(
                    firmwareVersion.quick_guide_url,
                    fetchFileHelper.getFileNameQuickGuide(deviceType.name)
                )
            }
        )
    }

    /**
     * Has no effect for a null URL, because firmware records may lack a given guide.
     */
    internal suspend fun downloadFile(fileUrl: String?, fileName: String) {
        if (fileUrl == null) return
        val url = fetchFileHelper.replaceLanguageKeyForGuideUrl(fileUrl)
        // Locks before checking for the file, so a second caller for the same URL waits until the
        // first has finished and then finds the file and returns without fetching.
        tryLockMutexByUrl(url)
        if (fetchFileHelper.checkIfExist(fileName)) {
            safeUnlockMutexByUrl(url)
            return
        }
        try {
            fetchFileHelper.fetch(url = url, endFileName = fileName).collect {
                if (it is FileResult.Success) {
                    fetchFileHelper.saveToFile(
                        inputStream = it.data.second,
                        file = it.data.first
                    ) {}
                }
            }
        } finally {
            // Runs when the fetch flow completes or an exception is thrown while collecting.
            safeUnlockMutexByUrl(url)
        }
    }

    /**
     * Locks the URL when collection starts, forwards the first FetchFileHelper result to the
     * collector, and then closes, so a collector should expect a single value.
     */
    override fun downloadFirmware(url: String, version: String): Flow<File?> {
        return callbackFlow {
            tryLockMutexByUrl(url)
            val fileNameWithExtension = storageDownloader.fileName(url, version)
            // Runs the download as a child of the callbackFlow scope, so cancelling the collector
            // also cancels the fetch through awaitClose.
            val job = launch {
                storageDownloader
                    .fetch(url = url, endFileName = fileNameWithExtension)
                    .cancellable()
                    .collect { result ->
                        if (result is FileResult.Success) {
                            Log.e("FetchFileRepositoryImpl","result- $result")
                            // The saved file reaches the collector only through saveToFile's
                            // callback; a non-success result is sent as null instead.
                            fetchFileHelper.saveToFile(
                                inputStream = result.data.second,
                                file = result.data.first
                            ) { destFile ->
                                trySend(destFile)
                            }
                        } else {
                            trySend(null)
                        }
                        // Closing after the first result ends the flow, which triggers awaitClose
                        // to release the lock.
                        close()
                    }
            }
            // Runs both on normal close and on collector cancellation, so the URL lock is released
            // in either case.
            awaitClose {
                safeUnlockMutexByUrl(url)
                job.cancel()
            }
        }
    }

    /**
     * Works like downloadFirmware, but every call writes to the same fixed file name regardless of
     * the URL.
     */
    override fun fetchFirmwareInfo(url: String): Flow<File?> {
        return callbackFlow {
            tryLockMutexByUrl(url)
            val fileNameWithExtension = "ota_file.fot"
            val job = launch {
                storageDownloader
                    .fetch(url = url, endFileName = fileNameWithExtension)
                    .cancellable()
                    .collect { result ->
                        if (result is FileResult.Success) {
                            Log.e("FetchFileRepositoryImpl","result- $result")
                            fetchFileHelper.saveToFile(
                                inputStream = result.data.second,
                                file = result.data.first
                            ) { destFile ->
                                trySend(destFile)
                            }
                        } else {
                            trySend(null)
                        }
                        close()
                    }
            }
            awaitClose {
                safeUnlockMutexByUrl(url)
                job.cancel()
            }
        }
    }

    /**
     * putIfAbsent keeps an existing Mutex, so callers for the same URL share one lock and suspend
     * until it is free.
     */
    private suspend fun tryLockMutexByUrl(url: String) {
        mutexList.putIfAbsent(url, Mutex())
        mutexList[url]?.lock()
    }

    /**
     * Mutex.unlock throws IllegalStateException when the mutex is not locked; that case is logged
     * and ignored, so callers may release a URL without knowing whether it is still held.
     */
    internal fun safeUnlockMutexByUrl(url: String) {
        try {
            mutexList[url]?.unlock()
        } catch (e: IllegalStateException){
            Log.d("FetchFileRepositoryImpl","can't unlock mutex for url - $url, error: $e")
        }
    }

    /**
     * Returns null when the guide file has not been downloaded yet, using the same per-device file
     * names that consumeFirmwareInfo writes to.
     */
    override fun getFileByTypeIfExists(
        deviceType: DeviceType,
        deviceGuideType: DeviceGuideType
    ): File? {
        return when (deviceGuideType) {
            DeviceGuideType.INSTALL -> getFileOrNull(
                fetchFileHelper.getFileNameInstallYourUnit(
                    deviceType.name
                )
            )
            DeviceGuideType.SAFETY -> getFileOrNull(
                fetchFileHelper.getFileNameSafetyAndWarranty(
                    deviceType.name
                )
            )
            DeviceGuideType.QUICK_GUIDE -> getFileOrNull(
                fetchFileHelper.getFileNameQuickGuide(
                    deviceType.name
                )
            )
        }
    }

    private fun getFileOrNull(fileName: String): File? {
        return if (fetchFileHelper.checkIfExist(fileName)) {
            fetchFileHelper.file(fileName)
        } else {
            null
        }
    }

    /**
     * The install and safety paths come only from the saved firmware record; deviceType is used
     * only for the quick guide fallback.
     */
    override fun getPathByType(deviceType: DeviceType, deviceGuideType: DeviceGuideType): String {
        return when (deviceGuideType) {
            DeviceGuideType.INSTALL -> getFilePath(fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.install_guide_url)
            DeviceGuideType.SAFETY -> getFilePath(fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.safety_warranty_guide_url)
            DeviceGuideType.QUICK_GUIDE -> getQuickGuidePath(deviceType)
        }
    }

    /**
     * Falls back to a device-specific path from FetchFileHelper when the saved record has no quick
     * guide URL, for example when no firmware info was ever saved.
     */
    private fun getQuickGuidePath(deviceType: DeviceType): String {
        val path =
            getFilePath(fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.quick_guide_url)
        return path.ifBlank { fetchFileHelper.path(deviceType.name) }
    }

    /**
     * Null and blank inputs both map to an empty string, which getQuickGuidePath treats as
     * missing.
     */
    private fun getFilePath(filePath: String?): String {
        return if (filePath.isNullOrBlank()) {
            ""
        } else {
            fetchFileHelper.replaceLanguageKeyForGuideUrl(filePath)
        }
    }

    /**
     * Returns true as soon as any one of the three guide URLs is non-empty; with no saved record
     * all three read as null and the result is false.
     */
    override fun isPocketGuideUrlsExists(): Boolean {
        if (fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.install_guide_url.isNullOrEmpty()) {
            if (fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.safety_warranty_guide_url.isNullOrEmpty()) {
                if (fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.quick_guide_url.isNullOrEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * A missing saved record or an empty video id both give false.
     */
    override fun isVideoUrlsExists(): Boolean {
        if (fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.pocket_guide_video_id.isNullOrEmpty()) {
            return false
        }
        return true
    }

    override fun getPocketGuideVideoIds(): List<String> {
        // Returns an empty list when no firmware record has been saved.
        return fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.getListOfPocketGuideVideoIds()
            ?: emptyList()
    }

    /**
     * Returns an empty string when nothing is saved, so callers never receive null.
     */
    override fun getPocketGuideVideoStartFromSec(): String {
        return fwVersionInfoSharedPref.latestFWInfoFromSharedPref?.currentVer?.pocket_guide_video_start_from_sec
            ?: ""
    }

    override fun getSavedFirmwareInfo(): LatestFWInfo? {
        return fwVersionInfoSharedPref.latestFWInfoFromSharedPref
    }

    /**
     * Removes all per-URL mutexes; the next lock on any URL creates a new Mutex.
     */
    override fun clearLocks() {
        mutexList.clear()
    }
}

private const val TAG = "FetchFileRepositoryImpl"
