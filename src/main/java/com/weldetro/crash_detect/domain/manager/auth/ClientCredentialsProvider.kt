/*
 * Supplies the client secret, client id, client version and SDK version as strings.
 */
package com.weldetro.crash_detect.domain.manager.auth

interface ClientCredentialsProvider {
    fun provideClientSecret(): String
    fun provideClientId(): String
    fun provideClientVersion(): String
    fun provideClientSdkVersion(): String
}
