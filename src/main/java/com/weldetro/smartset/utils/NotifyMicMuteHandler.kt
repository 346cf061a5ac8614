/*
 * Decides whether to open NotifyMicMuteActivity. checkShow opens it unless the firmware version is
 * empty, the confirmation flag is stored, or the notice was closed during this connection.
 * saveConfirmed stores the confirmation permanently in shared preferences. saveClosed sets an
 * in-memory flag and subscribes an observer that clears the flag once the connection leaves
 * CONNECTED. Because the closed flag lives only in this object, it is also lost when the process
 * ends.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.mvp.dialog.NotifyMicMuteActivity

/**
 * Shows the mic-mute feature onboarding until NotifyMicMuteActivity saves its confirmation; closed
 * without it, the notice comes back at a later connection.
 */
object NotifyMicMuteHandler {

    private const val PREFS_FILENAME = "com.weldetro.smartset.prefs"
    private const val PREFS_KEY = "mic-mute-notify-confirmed"
    private const val EXTRA_IS_SLIM_DEVICE = "extra.is_slim_devise"

    private var closedThisConnection = false
    /**
     * Any state other than CONNECTED, null included, resets the flag, so the next connection may
     * show the notice again.
     */
    private val connectionObserver = Observer<ConnectionState?> { if (it != ConnectionState.CONNECTED) closedThisConnection = false }

    fun saveConfirmed(context: Context) {
        context.getSharedPreferences(PREFS_FILENAME, 0).edit().putBoolean(PREFS_KEY, true).apply()
    }

    fun saveClosed() {
        closedThisConnection = true
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(connectionObserver)
    }

    fun checkShow(context: Context, type: DeviceType, firmwareVersion: FirmwareVersion) {
        if (firmwareVersion.isEmpty()) return
        if (context.getSharedPreferences(PREFS_FILENAME, 0).getBoolean(PREFS_KEY, false)) return
        if (closedThisConnection) return
        // FLAG_ACTIVITY_SINGLE_TOP stops a second start from stacking another copy when the
        // activity is already on top. The extra tells the activity whether the device type is in
        // the slim family.
        context.startActivity(Intent(context, NotifyMicMuteActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(EXTRA_IS_SLIM_DEVICE, type in DeviceTypeFamily.packtalkFamilySlim))
    }
}
