/*
 * Builds a new FirmwareVersion whose major and minor come from splitting fw_version on dots, then
 * copies the remaining fields across.
 */
package com.weldetro.smartset.extensions

import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

fun FirmwareVersion.toParsedFWVersion(): FirmwareVersion {
    // For example, "3.12.1" gives 3 and 12 and the extra parts are ignored, while a null
    // fw_version gives 0 and 0.
    val majorVersion = fw_version?.split(".")?.get(0)?.toInt() ?: 0
    val minorVersion = fw_version?.split(".")?.get(1)?.toInt() ?: 0
    val version = FirmwareVersion(majorVersion, minorVersion)
    version.fw_url = this.fw_url
    version.isEnableByOTA = this.isEnableByOTA
    version.fw_version = this.fw_version
    version.quick_guide_url = this.quick_guide_url
    return version
}
