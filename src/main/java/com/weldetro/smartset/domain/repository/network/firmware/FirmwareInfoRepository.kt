/*
 * Declares the firmware data contract: a suspending version lookup per device type, synchronous
 * storing and reading of the saved version and latest info, an OTA URL lookup by language, and
 * release notes fetched by folder, with failures returned as Error in Result.
 */
package com.weldetro.smartset.domain.repository.network.firmware

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.firmware.FirmwareReleaseNotes
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo

interface FirmwareInfoRepository {
    suspend fun getFirmwareInfo(deviceType: DeviceType): Result<FirmwareVersion, Error>
    /**
     * firmwareVersion is nullable, so implementations must accept storing no version.
     */
    fun storeFirmwareVersion(firmwareVersion: FirmwareVersion?, deviceType: DeviceType)
    fun storeFirmwareInfo(firmwareInfo: LatestFWInfo)
    fun getSavedFWVersion(): String?
    fun fetchLatestOTAUrl(language: Language): String?
    suspend fun getReleaseNotes(folder: String): Result<FirmwareReleaseNotes, Error>
}
