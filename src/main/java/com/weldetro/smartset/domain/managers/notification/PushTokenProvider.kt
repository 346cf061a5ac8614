/*
 * Suspends while fetching the push token; the result may be null.
 */
package com.weldetro.smartset.domain.managers.notification

interface PushTokenProvider {
    suspend fun fetchPushToken(): String?
}
