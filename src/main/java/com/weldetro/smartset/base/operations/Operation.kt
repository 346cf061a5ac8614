/*
 * Runs one device command on an executor thread and blocks that thread until the command ends.
 * run() posts subscribeToLiveDataUpdates to the main looper, sleeps delayBeforeCommand, sends the
 * packet that matches Device.caipType, arms a one-shot timeout and then waits on lock.
 * onOperationSuccess, or onOperationError (which the Timer also fires), cancels the Timer, wakes
 * run(), cancels the future and posts the unsubscribe. Each instance runs once, because a
 * cancelled java.util.Timer throws IllegalStateException on a new schedule.
 */
package com.weldetro.smartset.base.operations

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.device.Device
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ScheduledFuture

abstract class Operation(private var callback: OperationCallback? = null,
                         private val delayBeforeCommand: Long = 0,
                         open val clearQueue: Boolean = false): Runnable {

    /**
     * Milliseconds, read when startTimer schedules. With 5000 and delayBeforeCommand 1000, an
     * operation that never succeeds gets onOperationError about 6000 ms after run() starts.
     */
    open var timeout: Long = 5000

    private val timeoutTimer: Timer = Timer()
    private val lock = Object()
    private var operationFuture: ScheduledFuture<*>? = null

    open fun mayClearTheQueue(): Boolean {
        return clearQueue
    }

    fun setupTimeout(timeout: Long) {
        this.timeout = timeout
    }

    fun setOperatioFuture(operationFuture: ScheduledFuture<*>) {
        this.operationFuture = operationFuture
    }

    override fun run() {
        // lock is held from here until wait() releases it. A success or error raised on another
        // thread in the meantime blocks until then, so its notifyAll cannot come before the wait.
        synchronized(lock) {
            runOnMainLooper {
                subscribeToLiveDataUpdates()
            }
            Thread.sleep(delayBeforeCommand)
            sendCommand()
            startTimer()

            // Blocks the executor thread until the operation succeeds, fails or times out
            try {
                lock.wait()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    open fun onOperationSuccess() {
        runOnMainLooper {
            unsubscribeFromLiveDataUpdates()
        }
        synchronized(lock) {
            callback?.onSuccess()
            timeoutTimer.cancel()
            lock.notifyAll()
            cancelFutureTask()
            // A later onOperationError then posts a call on a null callback, which does nothing.
            callback = null
            Log.d(this.javaClass.simpleName, "Operation success. Unsubscribed")
        }
    }

    open fun onOperationError() {
        runOnMainLooper {
            unsubscribeFromLiveDataUpdates()
        }
        synchronized(lock) {
            runOnMainLooper {
                callback?.onError()
            }
            timeoutTimer.cancel()
            lock.notifyAll()
            cancelFutureTask()
            Log.d(this.javaClass.simpleName, "Operation error. Unsubscribed")
        }
    }

    private fun startTimer() {
        timeoutTimer.schedule(object : TimerTask() {
            override fun run() {
                onOperationError()
            }
        }, timeout)

    }

    private fun sendCommand() {
        when(Device.caipType) {
            CAIPType.CAIP9 -> {
                val packet = getPacketToSendCAIP9()
                packet?.let {
                    Device.sendMessage(packet)
                }
            }
            CAIPType.CAIP64 -> {
                val packet = getPacketToSendCAIP64()
                packet?.let {
                    Device.sendMessage(packet)
                }
            }
        }
    }

    abstract fun subscribeToLiveDataUpdates()

    abstract fun unsubscribeFromLiveDataUpdates()

    open fun getPacketToSendCAIP64(): CAIPProtocol? {
        return null
    }

    open fun getPacketToSendCAIP9(): CAIPProtocol? {
        return null
    }

    private fun runOnMainLooper(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            action.invoke()
        }
    }

    fun cancelFutureTask() {
        operationFuture?.run {
            if (!isDone) {
                cancel(true)
            }
        }
    }

}
