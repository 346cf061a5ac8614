package com.weldetro.crash_detect.data.managers.wake

import android.content.Context
import android.os.PowerManager

import com.weldetro.crash_detect.domain.manager.wake.WakeLockManager

/**
 * The tag used for the system-level wake lock.
 */
private const val TAG_APP_WAKELOCK = "CD:WakeLock"

/**
 * Manager responsible for handling a system-level [PowerManager.WakeLock].
 *
 * This implementation uses a partial wake lock, which keeps the CPU running
 * while the screen itself turns off.
 */
class WakeLockManagerImpl(context: Context) : WakeLockManager {

    /**
     * Safe cast leaves this null when the service is unavailable, making acquire and release
     * no-ops.
     */
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    private var appWakeLock: PowerManager.WakeLock? = null

    override fun acquire() {
        appWakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG_APP_WAKELOCK)
        appWakeLock?.acquire()
    }

    /**
     * Safely releases the wake lock only if it is currently held.
     */
    override fun release() {
        // Releasing a wake lock that is not held throws, so this check absorbs repeated or early
        // release calls.
        if (appWakeLock?.isHeld == true) {
            appWakeLock?.release()
        }
    }
}
