// Stand-in for the Play in-app update library's install state and listener (see
// ../appupdate/AppUpdateManager.kt).
package com.google.android.play.core.install

class InstallState internal constructor(private val status: Int) {
    fun installStatus() = status
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
