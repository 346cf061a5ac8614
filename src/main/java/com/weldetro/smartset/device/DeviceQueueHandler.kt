/*
 * Funnels device operations into one queue wrapper backed by a single-threaded scheduled executor;
 * cancelQueue shuts that executor down.
 */
package com.weldetro.smartset.device

import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationsQueueWraper

import java.util.concurrent.ScheduledThreadPoolExecutor

object DeviceQueueHandler {


    /**
     * A single worker thread runs the operations one at a time.
     */
    private val operationsQueueWrapper = OperationsQueueWraper(ScheduledThreadPoolExecutor(1))

    fun putOperationInQueue(operation: Operation) {
        operationsQueueWrapper.putOperation(operation)
    }

    fun cancelQueue() {
        operationsQueueWrapper.shutdownExecutor()
    }
}
