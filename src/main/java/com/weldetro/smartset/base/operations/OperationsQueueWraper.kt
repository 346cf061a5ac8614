/*
 * Schedules each Operation on the shared executor 500 ms after submission and hands it its future,
 * which the operation cancels when it finishes.
 */
package com.weldetro.smartset.base.operations

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class OperationsQueueWraper(private val executorService: ScheduledThreadPoolExecutor) {

    private val EXECUTOR_SERVICE_DELAY = 500L

    init {
        executorService.removeOnCancelPolicy = true
    }

    fun putOperation(operation: Operation) {
        if (operation.mayClearTheQueue()) {
            // Drops pending tasks only; an operation already running keeps its thread.
            executorService.queue.clear()
        }
        val future = executorService.schedule(operation, EXECUTOR_SERVICE_DELAY, TimeUnit.MILLISECONDS)

        operation.setOperatioFuture(future)
    }

    fun shutdownExecutor() {
        if(!executorService.isShutdown) {
            executorService.shutdownNow()
        }
    }
}
