/*
 * Holds the four strings passed to CrashDetectionClient.init.
 */
package com.weldetro.crash_detect.init

data class ClientInfo(
    val token: String,
    val clientId: String,
    val clientSecret: String,
    val clientVersion: String,
)
