package com.weldetro.smartset.utils.remote_config.data

/**
 * Model class for app update data received from remote config
 * @property notify whether the user should be notified about an update
 * @property mandatoryVersion the minimum required app version
 */
data class AppUpdate(
    val notify: Boolean = false,
    val mandatoryVersion: String = "0.0"
)
