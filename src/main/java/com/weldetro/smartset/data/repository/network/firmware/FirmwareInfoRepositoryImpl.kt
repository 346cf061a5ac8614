/*
 * Fetches firmware version info and release notes from the remote API, and keeps the latest
 * firmware info in shared preferences. A successful version fetch is saved before it is returned.
 * getSavedFWVersion and fetchLatestOTAUrl then read whatever the last fetch or explicit store put
 * there. fetchLatestOTAUrl builds a download URL from the stored OTA file path and sends an
 * analytics error event when something it needs is missing.
 */
package com.weldetro.smartset.data.repository.network.firmware

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.data.datasource.network.api.FirmwareVersionApi
import com.weldetro.smartset.data.mapping.toReleaseNotes
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.firmware.FirmwareReleaseNotes
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo
import com.weldetro.smartset.domain.repository.network.firmware.FirmwareInfoRepository
import com.weldetro.smartset.utils.analytics.OTAAnalyticsUtils
import com.weldetro.smartset.utils.fw.LatestFWVersionInfoSharedPrefs

class FirmwareInfoRepositoryImpl(
    private val firmwareApi: FirmwareVersionApi,
    private val fwVersionPrefs: LatestFWVersionInfoSharedPrefs,
) : FirmwareInfoRepository {

    override suspend fun getFirmwareInfo(deviceType: DeviceType): Result<FirmwareVersion, Error> =
        request {
            // The device type selects the server folder that is queried, and the same type is
            // stored with the result below.
            val response = firmwareApi.getFirmwareInfo(folder = deviceType.deviceFolder)
            response.resultFrom {
                // Storing happens inside the success mapping, so only a successfully received
                // version is saved, and it is then returned unchanged.
                storeFirmwareVersion(it, deviceType)
                it
            }
        }

    override suspend fun getReleaseNotes(folder: String): Result<FirmwareReleaseNotes, Error> = request {
        val response = firmwareApi.getReleaseNotes(folder)
        response.resultFrom {
            it.toReleaseNotes()
        }
    }

    override fun storeFirmwareVersion(firmwareVersion: FirmwareVersion?, deviceType: DeviceType) {
        // A new LatestFWInfo replaces whatever was saved. Passing null still overwrites the stored
        // entry with one that carries only the device type.
        val latestInfo =
            LatestFWInfo().apply {
                currentType = deviceType
                if (firmwareVersion != null) {
                    currentVer = firmwareVersion
                    // The internal version falls back to beta_build_number when
                    // internal_fw_version is null.
                    currentInternalVer =
                        firmwareVersion.internal_fw_version ?: firmwareVersion.beta_build_number
                }
            }
        storeFirmwareInfo(latestInfo)
    }

    override fun storeFirmwareInfo(firmwareInfo: LatestFWInfo) {
        Log.i(TAG, "latestInfo - $firmwareInfo")
        fwVersionPrefs.saveLatestFirmwareInfo(firmwareInfo)
    }

    /**
     * Only major and minor are used, so major 3 and minor 12 give "3.12". The result is null when
     * nothing is saved or the saved entry has no version.
     */
    override fun getSavedFWVersion(): String? =
        fwVersionPrefs.latestFWInfoFromSharedPref?.currentVer?.let {
            "${it.major}.${it.minor}"
        }

    override fun fetchLatestOTAUrl(language: Language): String? {
        val latestInfo = fwVersionPrefs.latestFWInfoFromSharedPref
            ?: run {
                OTAAnalyticsUtils.sendNetworkError("Network is not available")
                return null
            }
        latestInfo.currentVer?.let {
            val otaPath =
                if (it.OTAUFilePath.contains("{language}"))
                    // Every {language} placeholder is replaced by the language's URL key before
                    // the emptiness and scheme checks below.
                    it.OTAUFilePath.replace("{language}", language.urlKey)
                else it.OTAUFilePath
            return when {
                otaPath.isEmpty() -> {
                    OTAAnalyticsUtils.sendFWInfoError("URL is empty")
                    null
                }
                // Plain-http URLs are rewritten to https; only the scheme is replaced.
                otaPath.startsWith("http://") -> otaPath.replaceFirst("http://", "https://")

                else -> otaPath
            }
        }
        // This is reached only when the saved info has no version, because every branch inside the
        // let above returns.
        OTAAnalyticsUtils.sendFWInfoError("FW version is empty")
        return null
    }

    companion object {
        const val TAG = "FirmwareInfoRepositoryImpl"
    }
}
