/*
 * Maps a device type to the UI variant it gets. The checks run in sequence and each match
 * overwrites the earlier result. The exact matches for packtalkORV and rurocRG2 therefore win over
 * family membership, and the outdoor family wins over the ski family if a type is in both. A null
 * or unmatched type gives OTHER.
 */
package com.weldetro.smartset.utils

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily

enum class CustomDeviceUI {
    PACKTALK_SKI,
    PACKTALK_OUTDOOR,
    PACKTALK_ORV,
    RUROC_RG2,
    OTHER;

    companion object {
        fun getDeviceUI(deviceType: DeviceType?): CustomDeviceUI {
            var ui = OTHER

            deviceType?.let {
                ui = if (DeviceTypeFamily.packtalkSkiFamily.contains(it)) {
                    PACKTALK_SKI
                } else {
                    ui
                }
                ui = if (DeviceTypeFamily.packtalkOutdoorFamily.contains(it)) {
                    PACKTALK_OUTDOOR
                } else {
                    ui
                }
                ui = if (deviceType == DeviceType.packtalkORV) {
                    PACKTALK_ORV
                } else {
                    ui
                }
                ui = if (deviceType == DeviceType.rurocRG2) {
                    RUROC_RG2
                } else {
                    ui
                }
            }

            return ui
        }
    }
}
