/*
 * Stand-in for push delivery on the phone (Firebase Cloud Messaging), which can't run here. It does
 * the phone's part: finds the app's FirebaseMessagingService subclass the way the system does (the
 * service of the app's manifest that handles com.google.firebase.MESSAGING_EVENT), or takes it from
 * the caller, starts it under Robolectric, hands it a new registration token (onNewToken) and each
 * message as a RemoteMessage (onMessageReceived): the data map, and a title and body shown as a
 * notification when given. [attach] connects it to the backend stand-in, so what the backend pushes
 * to this phone's token arrives at the app. Used by the start command and the tests.
 */
package com.weldetro.hosts.push

import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.weldetro.backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController

class PushDelivery(
    private val serviceClass: Class<out FirebaseMessagingService> = manifestService(),
) {
    private var controller: ServiceController<out FirebaseMessagingService>? = null

    /** The running service, started on first use as the system starts it for the first message. */
    val service: FirebaseMessagingService
        get() = (controller ?: Robolectric.buildService(serviceClass).create().also { controller = it }).get()

    /** A registration token for this phone, handed to the app as Firebase hands a new one. */
    var token: String? = null
        private set

    fun newToken(token: String) {
        this.token = token
        service.onNewToken(token)
    }

    fun deliver(data: Map<String, String>, title: String? = null, body: String? = null) {
        val bundle = Bundle()
        data.forEach { (key, value) -> bundle.putString(key, value) }
        bundle.putString("from", SENDER_ID)
        bundle.putString("google.message_id", "0:${System.nanoTime()}")
        bundle.putLong("google.sent_time", System.currentTimeMillis())
        if (title != null || body != null) {
            bundle.putString("gcm.n.e", "1")
            title?.let { bundle.putString("gcm.n.title", it) }
            body?.let { bundle.putString("gcm.n.body", it) }
        }
        service.onMessageReceived(RemoteMessage(bundle))
    }

    /** Messages the backend pushes to this phone's current token reach the app. */
    fun attach(backend: BackendServer) {
        backend.push = { target, data -> if (target == token) deliver(data) }
    }

    fun stop() {
        controller?.destroy()
        controller = null
    }

    companion object {
        const val SENDER_ID = "1"
        private const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"

        @Suppress("UNCHECKED_CAST")
        fun manifestService(): Class<out FirebaseMessagingService> {
            val context = RuntimeEnvironment.getApplication()
            val intent = Intent(MESSAGING_EVENT).setPackage(context.packageName)
            val info = context.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo
                ?: error("no service of ${context.packageName} handles $MESSAGING_EVENT in the manifest")
            return Class.forName(info.name) as Class<out FirebaseMessagingService>
        }
    }
}
