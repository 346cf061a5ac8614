/*
 * Records the device type, firmware version and internal version string taken as the latest;
 * toString joins them with spaces and prints unset fields as null.
 */
package com.weldetro.smartset.domain.models.firmware

import com.weldetro.smartset.device.services.configs.DeviceType

class LatestFWInfo {
    var currentType: DeviceType? = null
    var currentVer: FirmwareVersion? = null
    var currentInternalVer: String? = null

    override fun toString(): String {
        return "$currentType $currentVer $currentInternalVer"
    }
}
