/*
 * Lets callers refresh the backend API URL from Remote Config; the default argument uses the
 * shared FirebaseRemoteConfig singleton.
 */
package com.weldetro.crash_detect.utils.remote_config

import com.weldetro.crash_detect.utils.remote_config.data.BackendConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface RemoteFirebaseConfiguration {
    fun fetchRemoteValues(
        config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    )

    class Base(
        val backendConfig: BackendConfig
    ) : RemoteFirebaseConfiguration {

        // Makes no fetch or activate call; it parses whatever values the instance currently holds.
        override fun fetchRemoteValues(config: FirebaseRemoteConfig) {
            backendConfig.parseConfig(config)
        }
    }
}
