/*
 * Stores a push token under one SharedPreferences key and refreshes it from a PushTokenProvider.
 * refreshPushToken fetches the token, then saves it through savePushToken, so a later getPushToken
 * returns the new value.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import android.util.Log
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.managers.notification.PushTokenProvider
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set

private const val KEY_PUSH_TOKEN = "key.push_token"

private const val TAG = "PushTokenDataSource"

class PushTokenDataSourceImpl(
    private val preferences: SharedPreferences,
    private val pushTokenProvider: PushTokenProvider
) : PushTokenDataSource {

    override fun savePushToken(token: String) {
        preferences[KEY_PUSH_TOKEN] = token
    }

    /**
     * Falls back to an empty string when no usable value comes back.
     */
    override fun getPushToken(): String = preferences[KEY_PUSH_TOKEN, ""] ?: ""

    override suspend fun refreshPushToken() {
        // A null token makes the !! throw, and the catch turns that into a log line, so the
        // previously saved token stays in place.
        try {
            val token = pushTokenProvider.fetchPushToken()
            savePushToken(token!!)
        } catch (e: Exception) {
            Log.e(TAG, "Could not fetch push token.")
        }
    }
}
