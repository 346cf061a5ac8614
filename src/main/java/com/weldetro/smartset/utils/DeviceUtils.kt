/*
 * Answers feature-support questions for a device type by checking exclusion lists, so any type
 * that is not listed counts as supported.
 */
package com.weldetro.smartset.utils

import com.weldetro.smartset.device.services.configs.DeviceType

class DeviceUtils {

    object AutomaticVolume {

        fun supports(deviceType: DeviceType): Boolean {
            return !DeviceSupportUtils.notSupportedAutomaticVolume.contains(deviceType)
        }

    }

    object VoiceControl {

        /**
         * A null type counts as supported unless the exclusion list itself contains null.
         */
        fun supports(deviceType: DeviceType?): Boolean {
            return !DeviceSupportUtils.notSupportedVoiceControl.contains(deviceType)
        }

    }
}
