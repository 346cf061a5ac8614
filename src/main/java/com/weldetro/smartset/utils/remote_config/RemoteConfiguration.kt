package com.weldetro.smartset.utils.remote_config

import android.util.Log
import com.weldetro.smartset.utils.remote_config.data.AppUpdate
import com.weldetro.smartset.utils.remote_config.data.BackendConfig
import com.weldetro.smartset.utils.remote_config.data.OTAUConfig
import com.weldetro.smartset.utils.remote_config.data.SpotifyConfig
import com.weldetro.smartset.utils.remote_config.data.TXPowerConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The app's settings from remote config. The defaults of each data class apply until
 * fetchRemoteValues runs; each fetch replaces a whole object.
 */
object RemoteConfiguration {

    var otauConfig: OTAUConfig = OTAUConfig()
    var txPowerConfig: TXPowerConfig = TXPowerConfig()
    var appUpdate: AppUpdate = AppUpdate()
    var spotifyConfig: SpotifyConfig = SpotifyConfig()

    private var backendConfig: BackendConfig? = null

    /**
     * Backend URLs of the build's environment, read from the resources once on first use.
     */
    fun getBackendConfig(): BackendConfig =
        backendConfig ?: BackendConfig().also { backendConfig = it }

    /**
     * Gson yields null when a value holds no JSON, and the defaults are kept; malformed JSON
     * throws.
     */
    fun fetchRemoteValues(config: FirebaseRemoteConfig) {
        otauConfig = Gson().fromJson(config.getString("otau"), OTAUConfig::class.java) ?: OTAUConfig()
        Log.e("FirebaseRemoteConfiguration_otau", otauConfig.toString())

        txPowerConfig = Gson().fromJson(config.getString("tx_power_config"), TXPowerConfig::class.java)
            ?: TXPowerConfig()
        Log.e("FirebaseRemoteConfiguration_txPower", txPowerConfig.toString())

        appUpdate = Gson().fromJson(config.getString("app_update"), AppUpdate::class.java) ?: AppUpdate()
        Log.e("FirebaseRemoteConfiguration_appUpdate", appUpdate.toString())

        spotifyConfig = Gson().fromJson(config.getString("spotify_config"), SpotifyConfig::class.java)
            ?: SpotifyConfig()
    }

    /**
     * Fetches and activates remote config, then reads the app update entry; a failed fetch is
     * rethrown from this call. The value is returned only and does not update appUpdate.
     */
    suspend fun getRemoteAppUpdateInfo(): AppUpdate {
        return suspendCoroutine { continuation ->
            val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener {
                    if (!it.isSuccessful) return@addOnCompleteListener
                    val appUpdateString = firebaseRemoteConfig.getString("app_update")
                    continuation.resume(Gson().fromJson(appUpdateString, AppUpdate::class.java) ?: AppUpdate())
                }
                .addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }
}
