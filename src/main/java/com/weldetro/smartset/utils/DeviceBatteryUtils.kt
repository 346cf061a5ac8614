/*
 * Classifies battery charge against one threshold read through Device.batteryService. When a
 * secondary battery is present, the primary counts as left and the secondary as right, and each is
 * checked on its own. Otherwise the single level gives LOW or NORMAL.
 */
package com.weldetro.smartset.utils

import android.util.Log

import com.weldetro.smartset.device.Device

object DeviceBatteryUtils {

    private val TAG = javaClass.simpleName
    /**
     * The threshold is 50 percent, or 0 for automation tests, where no non-negative level counts
     * as low.
     */
    private val BATTERY_MINIMAL_NEEDED_PERCENT_FOR_DEVICE = if(FlavorsUtils.isAutomationTests()) 0 else 50

    fun getPowerState() : PowerState {

        val batteryPercent = Device.batteryService.batteryPercent

        if(Device.batteryService.isSecondaryBatteryPresent) {
            val secondaryBatteryPercent = Device.batteryService.secondaryBatteryPercent

            // For example, primary 40 and secondary 60 give LOW_LEFT, while exactly 50 is not low.
            val isLeft = batteryPercent < BATTERY_MINIMAL_NEEDED_PERCENT_FOR_DEVICE
            val isRight = secondaryBatteryPercent < BATTERY_MINIMAL_NEEDED_PERCENT_FOR_DEVICE

            return if (isLeft && isRight)
                    PowerState.LOW_BOTH
                else if (isLeft)
                    PowerState.LOW_LEFT
                else if (isRight)
                    PowerState.LOW_RIGHT
                else
                    PowerState.NORMAL
        }
        else {
            Log.d(TAG, "DeviceBatteryPercentage - ${batteryPercent}")
            return if (batteryPercent < BATTERY_MINIMAL_NEEDED_PERCENT_FOR_DEVICE) PowerState.LOW else PowerState.NORMAL
        }
    }

}
