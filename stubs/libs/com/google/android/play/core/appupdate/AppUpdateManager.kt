// Stand-in for the Play in-app update library (com.google.android.play:app-update; it needs the Play
// Store app): the store knows no newer version of the app, so no update is ever available, none
// downloads and no install state changes.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo internal constructor(private val availability: Int) {
    fun updateAvailability() = availability
}

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    companion object {
        @JvmStatic fun defaultOptions(appUpdateType: Int) = AppUpdateOptions(appUpdateType)
    }
}

class AppUpdateManager internal constructor() {
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE))

    /** No update ever downloads or installs, so a listener hears no state change. */
    fun registerListener(listener: InstallStateUpdatedListener) {}

    fun unregisterListener(listener: InstallStateUpdatedListener) {}

    fun completeUpdate(): Task<Void> = Tasks.forException(IllegalStateException("No downloaded update to install"))

    /** With no update available the flow does not start: the result is Activity.RESULT_CANCELED. */
    fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, activity: Activity, options: AppUpdateOptions): Task<Int> =
        Tasks.forResult(Activity.RESULT_CANCELED)
}

object AppUpdateManagerFactory {
    @JvmStatic fun create(context: Context) = AppUpdateManager()
}
