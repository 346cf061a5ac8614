/*
 * Handles data-only notifications. It reads the type and payload from the message data and maps
 * the type to SilentNotificationType. It then resolves a Notification and runs that notification's
 * executor on a background coroutine. Messages that lack either key, or that carry an unknown
 * type, are dropped without any error.
 */
package com.weldetro.smartset.data.notifications.managers

import com.weldetro.smartset.data.factories.notification.NotificationExecutorFactory
import com.weldetro.smartset.domain.models.notification.SilentNotificationType
import com.weldetro.smartset.domain.models.notification.payload.Notification
import com.weldetro.smartset.domain.resolvers.notification.NotificationResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SilentNotificationManager(
    private val notificationResolver: NotificationResolver<out Notification>,
    private val executorFactory: NotificationExecutorFactory,
    private val context: CoroutineContext = Dispatchers.IO
) : NotificationManager, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context + job
    /**
     * SupervisorJob keeps one failed executor from cancelling the scope, so later messages can
     * still launch.
     */
    private var job = SupervisorJob()

    fun process(data: Map<String, String>) {
        val rawType = data[KEY_TYPE]
            ?: return
        val payload = data[KEY_PAYLOAD]
            ?: return
        val type = try {
            // valueOf needs the exact constant name, so a type with different casing throws and
            // the message is ignored.
            SilentNotificationType.valueOf(rawType)
        } catch (e: IllegalArgumentException) {
            null
        }
            ?: return
        execute(notificationResolver.resolve(type, payload))
    }

    /**
     * Returns the launched Job; executor lookup and execution both run off the caller's thread, on
     * Dispatchers.IO by default.
     */
    private fun execute(message: Notification) = launch {
        val executor = executorFactory.resolve(message)
        executor.execute()
    }
}

private const val KEY_TYPE = "type"

private const val KEY_PAYLOAD = "payload"
