/*
 * Decides whether the phone's battery is too low to start an OTA update. It reads the charge
 * percentage from BatteryManager and compares it against a threshold. The charging state comes
 * from the sticky battery broadcast and is only logged.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.weldetro.smartset.utils.system.intExtra

object PhoneBatteryUtils {
    private val TAG = this::class.java.simpleName
    /**
     * The check is strict. With 25, a level of 24 counts as low and 25 does not. With 0, no real
     * percentage counts as low.
     */
    val BATTERY_MINIMAL_NEEDED_PERCENT_FOR_PHONE_TO_RUN_OTA = if (FlavorsUtils.isAutomationTests()) {
        0
    } else {
        25
    }

    fun isPhoneBatteryLowForOTAUpdate(context: Context?): Boolean {
        val phoneCharging = isPhoneCharging(context)
        val batteryLevel = getPhoneBatteryLevel(context)
        Log.d(TAG, "charging - $phoneCharging")
        Log.d(TAG, "batLevel - $batteryLevel")
        return batteryLevel < BATTERY_MINIMAL_NEEDED_PERCENT_FOR_PHONE_TO_RUN_OTA
    }

    private fun getPhoneBatteryLevel(context: Context?): Int {
        val batteryManager = context?.getSystemService(
            Context.BATTERY_SERVICE
        ) as? BatteryManager
        // A null context or missing service yields Int.MIN_VALUE, which is below any threshold, so
        // the phone is then reported as low.
        return batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: Int.MIN_VALUE
    }

    private fun isPhoneCharging(context: Context?): Boolean {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver returns the last sticky battery Intent without keeping a
        // registration. A null context leaves the Intent null.
        val batteryStatus: Intent? =
            context?.let { ContextCompat.registerReceiver(it, null, ifilter, ContextCompat.RECEIVER_EXPORTED) }
        val status = batteryStatus.intExtra(BatteryManager.EXTRA_STATUS)
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}
