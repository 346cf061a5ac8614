/*
 * Supplies client credentials read from CrashDetectionClient.CLIENT_INFO, returning an empty
 * string for a field when CLIENT_INFO is null or that field is null, while the SDK version is a
 * fixed constant.
 */
package com.weldetro.crash_detect.data.managers.auth

import com.weldetro.crash_detect.domain.manager.auth.ClientCredentialsProvider
import com.weldetro.crash_detect.init.CrashDetectionClient

class ClientCredentialsProviderImpl : ClientCredentialsProvider {
    override fun provideClientId(): String =
        CrashDetectionClient.CLIENT_INFO?.clientId ?: ""

    override fun provideClientSecret(): String =
        CrashDetectionClient.CLIENT_INFO?.clientSecret ?: ""

    override fun provideClientVersion(): String =
        CrashDetectionClient.CLIENT_INFO?.clientVersion ?: ""

    override fun provideClientSdkVersion(): String = "1.1.11"
}
