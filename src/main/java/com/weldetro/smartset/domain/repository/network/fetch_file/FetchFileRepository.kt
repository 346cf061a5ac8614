package com.weldetro.smartset.domain.repository.network.fetch_file

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import kotlinx.coroutines.flow.Flow
import java.io.File

interface FetchFileRepository {
    fun getPocketGuideVideoIds(): List<String>
    fun isPocketGuideUrlsExists(): Boolean
    fun getPocketGuideVideoStartFromSec(): String
    fun getPathByType(deviceType: DeviceType, deviceGuideType: DeviceGuideType): String
    fun getFileByTypeIfExists(
        deviceType: DeviceType,
        deviceGuideType: DeviceGuideType
    ): File?

    fun getSavedFirmwareInfo(): LatestFWInfo?
    suspend fun fetchFirmwareInfo(deviceType: DeviceType)
    fun isVideoUrlsExists(): Boolean
    /**
     * Overloads the suspend fetchFirmwareInfo: it takes a URL instead of a DeviceType and returns
     * a Flow of a nullable File instead of Unit.
     */
    fun fetchFirmwareInfo(url: String): Flow<File?>
    fun downloadFirmware(url: String, version: String): Flow<File?>
    suspend fun fetchAnnouncements(language: Language)
    fun clearLocks()
}
