/*
 * Holds the newest firmware version known for each device family as a mutable Double, with most
 * fields starting at a companion constant, plus the device type and version currently being
 * compared. Nothing in this class sets currentType or currentVer. toString lists only the Freecom,
 * Freecom Plus and Packtalk values.
 */
package com.weldetro.smartset.network.fw

import com.weldetro.smartset.device.FirmwareVersion
import com.weldetro.smartset.device.services.configs.DeviceType

class LatestFWInfo {
    var freecom1: Double = FREECOM_VERSION_UP_TO_DATE
    var freecom2: Double = FREECOM_VERSION_UP_TO_DATE
    var freecom4: Double = FREECOM_VERSION_UP_TO_DATE
    var freecom1Plus: Double = FREECOM_VERSION_UP_TO_DATE
    var freecom2Plus: Double = FREECOM_VERSION_UP_TO_DATE
    var freecom4Plus: Double = FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE
    var packtalk: Double = PACKTALK_VERSION_UP_TO_DATE
    var packtalkSki: Double = PACKTALK_SKI_VERSION_UP_TO_DATE
    /**
     * These four start at 1.0 rather than at a companion constant, so they keep that value until
     * something assigns them.
     */
    var spirit: Double = 1.0
    var spiritHD: Double = 1.0

    var freecom2X: Double = 1.0
    var freecom4X: Double = 1.0


    var currentType: DeviceType? = null
    var currentVer: FirmwareVersion? = null

    override fun toString(): String {
        return "LatestFWInfo(freecom1=$freecom1, freecom2=$freecom2, freecom4=$freecom4, freecom1Plus=$freecom1Plus, freecom2Plus=$freecom2Plus, freecom4Plus=$freecom4Plus, packtalk=$packtalk, packtalkSki=$packtalkSki )"
    }


    companion object {
        const val PACKTALK_VERSION_UP_TO_DATE = 5.7
        const val FREECOM_VERSION_UP_TO_DATE = 3.6
        const val FREECOM_FOUR_PLUS_VERSION_UP_TO_DATE = 3.6
        const val PACKTALK_SKI_VERSION_UP_TO_DATE = 1.0
    }
}
