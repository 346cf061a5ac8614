/*
 * Starts and stops CallService as a foreground service through Context extensions. A start happens
 * only when the app is in the foreground, RECORD_AUDIO is granted, the service is not yet running
 * and DeviceSupportUtils.isLazer() is true. The on-resume entry point also requires the Bluetooth
 * device to be connected. Whether the service is running is found by scanning ActivityManager's
 * running services for CallService's class name. Every command reaches CallService as an explicit
 * Intent, and the intents differ only in their action string.
 */
package com.weldetro.smartset.utils.voip

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.intercom_new.service.CallService
import com.weldetro.smartset.utils.DeviceSupportUtils

object CallServiceUtil {

    private fun isDeviceConnected() =
        Device.connectionService.connectionState == ConnectionState.CONNECTED

    fun Context.checkCallServiceOnResume() {
        if (isDeviceConnected())
            checkAndStartCallService(true)
    }

    fun Context.checkAndStartCallService(isAppInForeground: Boolean) {
        if (!isAppInForeground)
            return
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) return
        // The running check stops a duplicate start intent, and devices where isLazer() is false
        // never get the service.
        if (isCallServiceRunning() || !DeviceSupportUtils.isLazer())
            return
        ContextCompat.startForegroundService(
            applicationContext,
            getForegroundServiceIntentConnectedDevice(this)
        )
    }

    /**
     * Stopping sends STOP_ACTION through startForegroundService rather than calling stopService.
     * Nothing is sent when the service is not running.
     */
    fun Context.checkAndStopCallService() {
        if (isCallServiceRunning()) {
            ContextCompat.startForegroundService(
                applicationContext,
                getForegroundServiceIntentStopService(this)
            )
        }
    }

    fun Context.isCallServiceRunning(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        for (service in manager!!.getRunningServices(Int.MAX_VALUE)) {
            if (CallService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Each builder makes an explicit component Intent for CallService with no data URI. Only the
     * action string changes between them.
     */
    fun getForegroundServiceIntentConnectedDevice(context: Context) = Intent(
        "CONNECTED_DEVICE_ACTION",
        null,
        context,
        CallService::class.java
    )

    fun getForegroundServiceIntentStopService(context: Context) = Intent(
        "STOP_ACTION",
        null,
        context,
        CallService::class.java
    )

    fun getForegroundServiceIntentForceStopCall(context: Context) = Intent(
        "FORCE_LEAVE_CALL_ACTION",
        null,
        context,
        CallService::class.java
    )

    fun getForegroundServiceIntentJoinCall(context: Context) = Intent(
        "JOIN_CALL_ACTION",
        null,
        context,
        CallService::class.java
    )
}
