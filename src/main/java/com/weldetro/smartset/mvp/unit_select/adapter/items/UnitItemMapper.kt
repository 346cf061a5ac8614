/*
 * Converts a DeviceInfo into a UnitItem for the unit list.
 */
package com.weldetro.smartset.mvp.unit_select.adapter.items

import com.weldetro.smartset.domain.models.device.DeviceInfo

fun DeviceInfo.toUnitItem(): UnitItem {
    // Uses the device type's name when the Bluetooth name is null or empty.
    val unitName = bluetoothName.takeIf { !it.isNullOrEmpty() } ?: deviceType.deviceName

    return UnitItem(
        id = serialNumber,
        name = unitName,
        type = deviceType,
        needToUpdate = firmwareVersion < dmcBoostSupportedFeature?.minSupportedFw
    )
}
