/*
 * Holds app settings parsed from Firebase Remote Config JSON and exposes them as mutable singleton
 * fields that readers see as defaults until fetchRemoteValues runs. That method reads the "otau",
 * "tx_power_config" and "app_update" keys and replaces each field, using a default instance when
 * Gson yields null. getRemoteAppUpdateInfo fetches, activates and parses only the update key,
 * suspending until the Firebase task finishes.
 */
package com.weldetro.smartset.utils.analytics

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object RemoteConfiguration {

    var otauConfig: OTAUConfig = OTAUConfig()
    var txPowerConfig: TXPowerConfig = TXPowerConfig()
    var appUpdate: AppUpdate = AppUpdate()

    /**
     * A plain class, so toString is written out for the log line; Gson fills fields by reflection
     * and keeps these defaults for keys absent from the JSON.
     */
    class OTAUConfig {
        var mtuSize: Int = 64
        var icwSize: Int = 8
        var mcwSize: Int = 10
        var gaiaNotRespondingTimeout: Int = 90

        override fun toString(): String {
            return "OTAUConfig(mtuSize=$mtuSize, icwSize=$icwSize, mcwSize=$mcwSize, gaiaNotRespondingTimeout=$gaiaNotRespondingTimeout)"
        }
    }

    data class TXPowerConfig(
        var maxPowerAreas: Array<String> = arrayOf(
            "US",
            "US-PR",
            "PR",
            "US-GU",
            "GU",
            "US-AS",
            "AS"
        )
    )

    data class AppUpdate(
        var notify: Boolean = false,
        var mandatoryVersion: String = "0.0"
    )

    /**
     * Handle fetching remote config values and updating app configuration as needed.
     *
     * @param config The FirebaseRemoteConfig object with the new values.
     */
    fun fetchRemoteValues(config: FirebaseRemoteConfig) {
        val otauString = config.getString("otau")
        /**
         * Gson returns null for an empty string, so an unset key falls back to defaults; malformed
         * JSON throws instead and leaves the later fields unchanged.
         */
        otauConfig = Gson().fromJson(otauString, OTAUConfig::class.java) ?: OTAUConfig()
        Log.e("FirebaseRemoteConfiguration_otau", otauConfig.toString())

        val txPowerString = config.getString("tx_power_config")
        txPowerConfig =
            Gson().fromJson(txPowerString, TXPowerConfig::class.java) ?: TXPowerConfig()
        Log.e("FirebaseRemoteConfiguration_txPower", txPowerConfig.toString())

        val appUpdateString = config.getString("app_update")
        appUpdate =
            Gson().fromJson(appUpdateString, AppUpdate::class.java) ?: AppUpdate()
        Log.e("FirebaseRemoteConfiguration_appUpdate", appUpdate.toString())
    }

    /**
     * Get remote app update information from remoteConfig, allowing caller to handle results asynchronously.
     */
    suspend fun getRemoteAppUpdateInfo(): AppUpdate {
        // Success is resumed by the complete listener and failure by the failure listener.
        return suspendCoroutine { continuation ->
            val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener {
                    // A failed task is resumed by the failure listener below
                    if (!it.isSuccessful) return@addOnCompleteListener
                    val appUpdateString = firebaseRemoteConfig.getString("app_update")
                    val appUpdate =
                        Gson().fromJson(appUpdateString, AppUpdate::class.java) ?: AppUpdate()
                    continuation.resume(appUpdate)
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }
}
