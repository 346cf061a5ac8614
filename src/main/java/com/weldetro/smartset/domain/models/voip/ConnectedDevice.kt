package com.weldetro.smartset.domain.models.voip

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

/**
 * serialNumber and bdAddress may be null; type and version are always required.
 */
data class ConnectedDevice(
    val type: DeviceType,
    val version: FirmwareVersion,
    val serialNumber: String? = null,
    val bdAddress: String? = null,
)
