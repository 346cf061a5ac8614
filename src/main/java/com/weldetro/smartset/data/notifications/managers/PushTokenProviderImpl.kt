/*
 * Fetches the Firebase Cloud Messaging registration token as a suspend call by wrapping the Play
 * Services task in a cancellable coroutine.
 */
package com.weldetro.smartset.data.notifications.managers

import com.weldetro.smartset.domain.managers.notification.PushTokenProvider
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PushTokenProviderImpl : PushTokenProvider {

    override suspend fun fetchPushToken(): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The completion listener also fires on failure, so only the successful case
                    // resumes here; a null token is replaced by an empty string.
                    continuation.resume(task.result ?: "")
                }
            }
            .addOnCanceledListener {
                continuation.cancel()
            }
            .addOnFailureListener {
                // A failed task resumes with its exception, so the caller of fetchPushToken sees
                // it thrown.
                continuation.resumeWithException(it)
            }
    }
}
