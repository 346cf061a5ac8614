/*
 * Checks the Play in-app update state and, when an update is available, compares the installed
 * version name with remotely configured update info to choose between a mandatory and an optional
 * update prompt. checkAppUpdateInfo sets isUpdateMandatory before calling back, and the
 * install-state listener reads that flag once a download finishes. For that reason
 * registerAppUpdateListener must be called for downloads to be completed here. A separate
 * SharedPreferences flag records whether the optional update was already shown.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.util.Log

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.weldetro.smartset.utils.remote_config.RemoteConfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val REGEX_VERSION = "\\d+\\.(?:\\d+|x)(?:\\.\\d+|x)?"

class AppUpdateService(private val appUpdateManager: AppUpdateManager) {

    /**
     * Written from the coroutine in checkAppUpdateInfo and read by the install listener. It stays
     * false until a mandatory update is found.
     */
    private var isUpdateMandatory = false

    val job = Job()
    /**
     * Work launched in this scope runs on the IO dispatcher, so onUpdate is invoked off the main
     * thread.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    // Completes a downloaded update unless it is mandatory
    private val installStateUpdatedListener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) {
            if (!isUpdateMandatory) {
                appUpdateManager.completeUpdate()
            }
        }
    }

    fun registerAppUpdateListener() {
        appUpdateManager.registerListener(installStateUpdatedListener)
    }

    fun unregisterAppUpdateListener() {
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    fun saveFlexibleUpdateDisplayed(context: Context) {
        // The same constant names both the preferences file and the boolean key inside it.
        val sharedPreferences = context.getSharedPreferences(OPTIONAL_UPDATE_DISPLAYED, Context.MODE_PRIVATE)
            ?: return
        val editor = sharedPreferences.edit()
        editor.putBoolean(OPTIONAL_UPDATE_DISPLAYED, true)
        editor.apply()
    }

    fun isFlexibleUpdateDisplayed(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(OPTIONAL_UPDATE_DISPLAYED, Context.MODE_PRIVATE)
            ?: return false
        return sharedPreferences.getBoolean(OPTIONAL_UPDATE_DISPLAYED, false)
    }

    fun checkAppUpdateInfo(applicationContext: Context, onUpdate: (AppUpdateInfo, Int) -> Unit ) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            // Any other availability value, such as no update, leads to no callback at all.
            when (it.updateAvailability()) {
                UpdateAvailability.UPDATE_AVAILABLE,
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    coroutineScope.launch {
                        val remoteInfo = try {
                            RemoteConfiguration.getRemoteAppUpdateInfo()
                        } catch (e: Exception) {
                            Log.d("FirebaseRemoteConfig_appUpdateInfo", "Got exception: " + e.message)
                            return@launch
                        }

                        val version = applicationContext.packageManager
                            .getPackageInfo(applicationContext.packageName, 0).versionName

                        // Keep only the version-number part of the version name.
                        val digitsPattern = REGEX_VERSION.toRegex()

                        // A version name with no match for the pattern ends the check here, and no
                        // callback is made.
                        val isRemoveAllowed = version?.contains(digitsPattern) ?: true
                        if (!isRemoveAllowed) return@launch
                        val filteredVersion = if (version != null) {
                            // Example: for "2.3.1-beta" the pattern matches "2.3.1", so removing
                            // matches leaves "-beta". Removing that leftover from the original
                            // then yields "2.3.1".
                            val replace = digitsPattern.replace(version, "")
                            version.replace(replace, "")
                        } else ""

                        val currentVersion = Version(filteredVersion)
                        val isMandatoryUpdate = currentVersion.isLowerThan(remoteInfo.mandatoryVersion)

                        // onUpdate gets 1 for a mandatory update, and 0 for an optional one when
                        // the remote info asks to notify. Otherwise nothing is called. Mandatory
                        // wins when both apply.
                        when {
                            isMandatoryUpdate -> {
                                isUpdateMandatory = true
                                onUpdate(it, 1)
                            }
                            remoteInfo.notify -> {
                                isUpdateMandatory = false
                                onUpdate(it, 0)
                            }
                        }
                    }
                }
            }

        }.addOnFailureListener {
            Log.e(this::class.simpleName, "Failed to check for update: $it")
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    companion object {
        const val OPTIONAL_UPDATE_DISPLAYED = "OPTIONAL_UPDATE_DISPLAYED"
    }

}
