/*
 * Reads the cached latest-firmware record and, if it was saved for the connected device's type,
 * writes its versions into the device config service so the service can report whether a newer
 * build exists. checkIfDeviceHasTheLatestFWAndShowPopup then combines that availability result
 * with the once-per-day popup gate to pick an update route. Within this code, only
 * getLatestFWInfoAndAndCheckDeviceFW fills the service's latestFWVersion and
 * latestInternalFWVersion.
 */
package com.weldetro.smartset.utils.fw

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.firmware.LatestFWInfo
import com.weldetro.smartset.extensions.toParsedFWVersion

class LatestFWVersionHandler(
    private val latestFWVersionInfoSharedPrefs: LatestFWVersionInfoSharedPrefs
) {

    private fun getDeviceType(): DeviceType? = Device.deviceConfigsService.deviceType

    fun getLatestFWInfoAndAndCheckDeviceFW() {
        val latestFWInfo = latestFWVersionInfoSharedPrefs.latestFWInfoFromSharedPref
        // If there is no record, or it was saved for another device type, the service's
        // latest-version fields keep their current values.
        if (latestFWInfo != null && latestFWInfo.currentType == getDeviceType()) {
            // The Boolean result is discarded; only the values written to the service matter here.
            checkDeviceLatestFW(latestFWInfo)
        }
    }

    fun checkIfDeviceHasTheLatestFWAndShowPopup(): LatestFWVersionUpdateConfig {
        // Because of short-circuit &&, the daily gate is read only when a new version is
        // available, and it is never updated here.
        return if (Device.deviceConfigsService.isNewVersionAvailable() &&
            latestFWVersionInfoSharedPrefs.checkIfLastFirmwareWasShowedPerDay()
        ) {
            if (Device.deviceConfigsService.deviceCapabilitiesService.isOTASupport) {
                LatestFWVersionUpdateConfig.OTA_UPDATE
            } else {
                LatestFWVersionUpdateConfig.WIRED_UPDATE
            }
        } else {
            LatestFWVersionUpdateConfig.NONE
        }
    }

    private fun checkDeviceLatestFW(latestFWInfo: LatestFWInfo): Boolean {
        return with(latestFWInfo) {
            // A record without currentVer falls back to FirmwareVersion(0, 0).
            compareFirmwaresVersions(currentVer ?: FirmwareVersion(0, 0), currentInternalVer)
        }
    }

    private fun compareFirmwaresVersions(
        latestFW: FirmwareVersion,
        latestInternalFW: String?
    ): Boolean {
        // Both fields are set before isNewVersionAvailable runs, so the returned answer reflects
        // this record.
        Device.deviceConfigsService.latestFWVersion = latestFW.toParsedFWVersion()
        Device.deviceConfigsService.latestInternalFWVersion = latestInternalFW

        return Device.deviceConfigsService.isNewVersionAvailable()
    }
}
