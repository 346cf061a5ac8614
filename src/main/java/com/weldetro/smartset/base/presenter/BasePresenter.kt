/*
 * Binds a view to a presenter whose coroutine scope lives from attachView to detachView. Attach
 * creates a fresh Job, stores the view and subscribes; detach cancels the Job, clears the view and
 * unsubscribes.
 */
package com.weldetro.smartset.base.presenter

import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BasePresenter<V : IBaseView>(private val uiContext : CoroutineContext =Dispatchers.Main)
    : IBasePresenter<V>, CoroutineScope {

    var view: V? = null
        protected set
        get() = field

    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    override fun attachView(v: V) {
        // A cancelled Job cannot host new coroutines, so each attach needs a new one.
        job = Job()
        view = v
        subscribeToUpdates()
    }

    override fun detachView() {
        job.cancel()
        view = null
        unsubscribeFromUpdates()
    }

    protected fun isViewAttached(): Boolean {
        // True while a view set by attachView has not been cleared by detachView.
        return view?.let { true } ?: false
    }

    protected fun invokeOnAttachedView(block: (() -> Unit)) {
        if (isViewAttached()) {
            block.invoke()
        }
    }

    abstract fun subscribeToUpdates()
    abstract fun unsubscribeFromUpdates()

    protected fun sendOperation(operation: Operation) {
        Device.putOperationInQueue(operation)
    }

    fun getDeviceType(): DeviceType? {
        return Device.deviceConfigsService.deviceType
    }
}
