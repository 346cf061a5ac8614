/*
 * Handles data-only push payloads by turning a type and payload map into a Notification model and
 * running its executor in the background. process checks the map, resolves the payload through
 * NotificationResolver, and hands the result to execute. execute launches a coroutine in which
 * NotificationExecutorFactory picks the Executor to run.
 */
package com.weldetro.smartset.data.managers.notifications

import com.weldetro.smartset.data.factories.notification.NotificationExecutorFactory
import com.weldetro.smartset.domain.executors.Executor
import com.weldetro.smartset.domain.models.notification.NotificationType
import com.weldetro.smartset.domain.models.notification.payload.Notification
import com.weldetro.smartset.domain.resolvers.notification.NotificationResolver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SilentNotificationManager(
    private val notificationResolver: NotificationResolver<Notification>,
    private val executorFactory: NotificationExecutorFactory,
    private val context: CoroutineContext = Dispatchers.IO
) : NotificationManager, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context + job

    /**
     * A SupervisorJob keeps one failing executor from cancelling the scope, so later messages
     * still launch.
     */
    private var job: Job = SupervisorJob()

    fun process(data: Map<String, String>) {
        // A missing type or payload key drops the message without any error.
        val type = data[KEY_TYPE] ?: return
        val payloadText = data[KEY_PAYLOAD] ?: return

        // valueOf matches the exact constant name, so an unknown or differently cased type returns
        // instead of throwing.
        val notificationType = try {
            NotificationType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return
        val message: Notification = notificationResolver.resolve(notificationType, payloadText)

        execute(message)
    }

    /**
     * process returns before the executor runs, and separate messages run concurrently in no fixed
     * order.
     */
    private fun execute(message: Notification) = launch {
        val executor: Executor = executorFactory.resolve(message)
        executor.execute()
    }
}

private const val KEY_TYPE = "type"
private const val KEY_PAYLOAD = "payload"
