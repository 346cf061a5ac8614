/*
 * Controller base that holds the attached view and acts as a coroutine scope on a given
 * dispatcher, main by default. Its SupervisorJob lives from attach to detach, so coroutines
 * launched in between end when the view is detached.
 */
package com.weldetro.crash_detect.presentation.base.controller

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

open class SimpleController<T: ControllerView>(
    private val dispatcher: CoroutineContext = Dispatchers.Main
) : Controller<T>, CoroutineScope {
    private var controllerRootJob: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + controllerRootJob

    protected var controllerView: T? = null
    protected val isControllerViewAttached: Boolean get() = controllerView != null

    override fun attach(controllerView: T) {
        // A cancelled job cannot start new coroutines, so reattaching after detach needs a fresh
        // one.
        if (!controllerRootJob.isActive) controllerRootJob = SupervisorJob()
        this.controllerView = controllerView
    }

    override fun detach() {
        // Cancels all coroutines launched here. The job is recreated on a later attach.
        controllerRootJob.cancel()
        controllerView = null
    }
}
