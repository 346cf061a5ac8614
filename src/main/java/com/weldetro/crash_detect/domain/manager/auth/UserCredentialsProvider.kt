/*
 * Supplies a user access token as a plain string.
 */
package com.weldetro.crash_detect.domain.manager.auth

interface UserCredentialsProvider {
    fun provideAccessToken(): String
}
