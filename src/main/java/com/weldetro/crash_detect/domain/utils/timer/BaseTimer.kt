/*
 * Gives timers a coroutine scope on the given dispatcher, with a separate scheduler job for each
 * run so that one run can be cancelled on its own.
 */
package com.weldetro.crash_detect.domain.utils.timer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal abstract class BaseTimer(private val dispatcher: CoroutineDispatcher) : CoroutineScope {

    private var timerRootJob: Job = SupervisorJob()

    protected var schedulerJob: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext get() = dispatcher + timerRootJob

    fun stop() {
        schedulerJob.cancel()
    }

    /**
     * Cancels the root job, so any later launch in this scope is cancelled at once.
     */
    fun destroy() {
        cancel()
    }
}
