/*
 * Returns the access token from CrashDetectionClient.CLIENT_INFO, or an empty string when
 * CLIENT_INFO or its token is null.
 */
package com.weldetro.crash_detect.data.managers.auth

import com.weldetro.crash_detect.domain.manager.auth.UserCredentialsProvider
import com.weldetro.crash_detect.init.CrashDetectionClient

class UserCredentialsProviderImpl : UserCredentialsProvider {
    override fun provideAccessToken(): String =
        CrashDetectionClient.CLIENT_INFO?.token ?: ""
}
