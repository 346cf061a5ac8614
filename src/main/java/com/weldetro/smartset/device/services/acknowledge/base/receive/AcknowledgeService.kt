/*
 * Repeats a send until it is cancelled or the attempt limit is reached. handleAcknowledge stores a
 * send callback and a failure callback, cancels any pending retry and sends at once. Each send
 * launches a coroutine that waits RETRY_DELAY and then sends again, and removeAcknowledge stops
 * the loop.
 */
package com.weldetro.smartset.device.services.acknowledge.base.receive

import com.weldetro.caip64_bluetooth.packet.CaipLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

private const val MAX_RETRIES = 5
private const val RETRY_DELAY = 5000L

class AcknowledgeService(
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
    private val logger: CaipLogger = CaipLogger.Logcat(),
) : CoroutineScope {
    val TAG = "AcknowledgeService"
    override val coroutineContext: CoroutineContext get() = dispatcherIO + Job()
    private var callback: (() -> Unit)? = null
    private var callbackFailure: (() -> Unit)? = null
    private var retryJob: Job? = null

    @Synchronized
    fun handleAcknowledge(callback: () -> Unit, callbackFailure: () -> Unit) {
        this.callback = callback
        this.callbackFailure = callbackFailure
        removeAcknowledge()
        sendWithRetry()
    }

    // Sends via callback and schedules a resend until acknowledged or retries run out
    private fun sendWithRetry(retryNumber: Int = 0) {
        logger.log(TAG, "sendWithRetry, retryNumber: $retryNumber")
        // Attempts run with retryNumber 0 to 4, at 0, 5, 10, 15 and 20 seconds. The call with 5,
        // at 25 seconds, reports failure and schedules nothing further.
        if (retryNumber >= MAX_RETRIES) {
            logger.log(TAG, "sendWithRetry onFailure")
            callbackFailure?.let { it.invoke() }
        } else {
            callback?.let { it.invoke() }
            retryJob = retryIfNeeded(retryNumber + 1)
        }
    }

    private fun retryIfNeeded(retryNumber: Int) = launch {
        delay(RETRY_DELAY)
        // This uses the same monitor as the @Synchronized methods, and isActive is checked again
        // inside it, so a retry that wakes just as removeAcknowledge cancels it does not resend.
        synchronized(this@AcknowledgeService) {
            if (isActive) sendWithRetry(retryNumber)
        }
    }

    @Synchronized
    fun removeAcknowledge() {
        retryJob?.cancel()
    }
}
