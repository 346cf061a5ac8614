/*
 * Turns the Firebase Messaging token task into a suspending call that resumes with the token,
 * cancels, or throws depending on how the task ends.
 */
package com.weldetro.smartset.data.managers.notifications

import com.weldetro.smartset.domain.managers.notification.PushTokenProvider
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class PushTokenProviderImpl : PushTokenProvider {

    override suspend fun fetchPushToken(): String = suspendCancellableCoroutine { cont ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener {
                // Failures are left to the failure listener; only a successful task resumes the
                // coroutine here.
                if (it.isSuccessful) {
                    // A null token comes back as an empty string.
                    cont.resume(it.result ?: "")
                }
            }
            .addOnCanceledListener { cont.cancel() }
            .addOnFailureListener { cont.resumeWithException(it) }
    }
}
