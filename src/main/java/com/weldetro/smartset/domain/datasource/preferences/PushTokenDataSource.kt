/*
 * Stores and reads a push token String; refreshing the token suspends.
 */
package com.weldetro.smartset.domain.datasource.preferences

interface PushTokenDataSource {

    suspend fun refreshPushToken()

    fun savePushToken(token: String)
    fun getPushToken(): String

}
