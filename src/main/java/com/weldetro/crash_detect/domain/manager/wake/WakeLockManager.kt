/*
 * Contract for taking a wake lock with acquire and dropping it with release.
 */
package com.weldetro.crash_detect.domain.manager.wake

interface WakeLockManager {
    fun acquire()
    fun release()
}
