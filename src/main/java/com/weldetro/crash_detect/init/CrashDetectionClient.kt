/*
 * Keeps the client settings in a singleton for internal code to read.
 */
package com.weldetro.crash_detect.init

object CrashDetectionClient {

    /**
     * Null until init is called; each later init replaces the stored value.
     */
    internal var CLIENT_INFO: ClientInfo? = null

    fun init(
        token: String,
        clientId: String,
        clientSecret: String,
        clientVersion: String,
    ) {
        CLIENT_INFO = ClientInfo(
            token = token,
            clientId = clientId,
            clientSecret = clientSecret,
            clientVersion = clientVersion,
        )
    }
}
