/*
 * Chooses the backend API base URL from a string resource that matches the build type. A Remote
 * Config JSON value can then override it, with the crash-detection path appended.
 */
package com.weldetro.crash_detect.utils.remote_config.data

import android.content.Context
import android.util.Log
import com.weldetro.crash_detect.BuildConfig
import com.weldetro.crash_detect.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

const val BUILD_TYPE_RELEASE = "release"

const val BUILD_TYPE_STAGING = "staging"

const val BUILD_TYPE_EXTERNAL_BETA = "beta"

private const val CRASH_DETECTION_PATH = "crash-detection/"

class BackendConfig(val context: Context) {

    val configKey = "backend_config"

    /**
     * Starts from the build-type resource URL, so a usable value exists before any remote config
     * is parsed.
     */
    var api = provideApiUrl()
        private set

    fun parseConfig(config: FirebaseRemoteConfig) {
        Gson()
            .fromJson(
                config.getString(configKey),
                BackendConfig::class.java
            )
            ?.let {
                // Runs only when Gson yields an object; a null result leaves api at its previous
                // value.
                api = it.api + CRASH_DETECTION_PATH
            }
        Log.e("CD:FirebaseRemoteConfiguration_backendConfig", toString())
    }

    fun provideApiUrl(): String {
        // Any build type other than the three named constants falls back to the debug URL
        // resource.
        val resId = when (BuildConfig.BUILD_TYPE) {
            BUILD_TYPE_RELEASE -> R.string.api_url_release
            BUILD_TYPE_STAGING -> R.string.api_url_staging
            BUILD_TYPE_EXTERNAL_BETA -> R.string.api_url_beta
            else -> R.string.api_url_debug
        }
        return context.getString(resId)
    }

    override fun toString(): String {
        return "api: $api"
    }
}
