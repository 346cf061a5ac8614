/*
 * Checks the device operation queue with `Step` operations that record, in `log`, when their
 * packet is requested and how they ended. Tests answer a step by calling its `answer()`, and wait
 * for log entries while the main looper is run by the `MainLooperSync` helpers. `Device` state is
 * shared across tests, so the OTA state is captured at construction and restored after each test,
 * and Koin is stopped.
 */
package com.weldetro.smartset.device

import android.os.Looper
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.headset.sim.MainLooperSync.awaitOnMain
import com.weldetro.headset.sim.MainLooperSync.pumpMainFor
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.start.AndroidProcessRunner
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidProcessRunner::class)
class DeviceQueueHandlerTest {

    /**
     * This is a copy-on-write list because callbacks may add entries while the test thread reads
     * the log.
     */
    private val log: MutableList<String> = CopyOnWriteArrayList()
    private val otaBefore = Device.otaUpdateService.otaState

    @After
    fun restore() {
        Device.otaUpdateService.otaState = otaBefore
        stopKoin()
    }

    /** An operation that notes when its packet is asked for and how it ended; its answer is [answer]. */
    private inner class Step(val name: String, clear: Boolean = false) : Operation(object : OperationCallback {
        override fun onSuccess() { log += "$name ok" }
        /**
         * The " on main" suffix records whether failure was reported on the main thread, which the
         * timeout test requires.
         */
        override fun onError() { log += "$name error" + if (Looper.myLooper() == Looper.getMainLooper()) " on main" else "" }
    }, clearQueue = clear) {
        // No packet is returned. The "sent" entry only marks the moment the queue asked this step
        // for its packet.
        override fun getPacketToSendCAIP9(): CAIPProtocol? = null.also { log += "$name sent" }
        // Both protocol versions log the same entry, whichever one the queue asks for.
        override fun getPacketToSendCAIP64(): CAIPProtocol? = getPacketToSendCAIP9()
        override fun subscribeToLiveDataUpdates() {}
        override fun unsubscribeFromLiveDataUpdates() {}
        // This completes the step as if the unit had answered, which lets the queue move to the
        // next step.
        fun answer() = onOperationSuccess()
    }

    private fun awaitLog(entry: String) = awaitOnMain(20_000, entry) { entry in log }

    @Test
    fun operationsRunOneAtATimeInQueueOrderEachUntilItsAnswer() {
        // All three steps are queued before any has run. The strict log shows that each one is
        // asked for its packet only after the one before it succeeded.
        val steps = listOf(Step("a"), Step("b"), Step("c"))
        steps.forEach(DeviceQueueHandler::putOperationInQueue)
        for (step in steps) {
            awaitLog("${step.name} sent")
            pumpMainFor(700) // longer than the queue's start delay: the next one must still wait
            step.answer()
        }
        awaitLog("c ok")
        assertEquals(listOf("a sent", "a ok", "b sent", "b ok", "c sent", "c ok"), log)
    }

    @Test
    fun anOperationThatClearsTheQueueDropsTheWaitingOnesButNotTheRunningOne() {
        val running = Step("a")
        DeviceQueueHandler.putOperationInQueue(running)
        awaitLog("a sent")
        DeviceQueueHandler.putOperationInQueue(Step("b"))
        val clearing = Step("c", clear = true)
        // "c" is queued while "a" is running and "b" is waiting. Once "a" is answered, "c" runs
        // next, and no "b sent" ever appears.
        DeviceQueueHandler.putOperationInQueue(clearing)
        running.answer()
        awaitLog("c sent")
        clearing.answer()
        assertEquals(listOf("a sent", "a ok", "c sent", "c ok"), log)
    }

    @Test
    fun anUnansweredOperationFailsOnTheMainThreadAtItsTimeoutAndFreesTheQueue() {
        // Step "a" is never answered. After 300 ms it fails through `onError` on the main thread,
        // and "b" then runs.
        DeviceQueueHandler.putOperationInQueue(Step("a").apply { setupTimeout(300) })
        val next = Step("b")
        DeviceQueueHandler.putOperationInQueue(next)
        awaitLog("a error on main")
        awaitLog("b sent")
        next.answer()
        // The error entry is removed before comparing, so its position relative to "b sent" is not
        // asserted.
        assertEquals(listOf("a sent", "b sent", "b ok"), log - "a error on main")
    }

    @Test
    fun operationsAreDroppedWhileAFirmwareUpdateRuns() {
        Device.otaUpdateService.otaState = OTAState.UPDATE_STARTED
        Device.putOperationInQueue(Step("during")) // had it been queued, it would run first
        // Once the update has finished, operations are accepted again, and "after" is the only one
        // that runs.
        Device.otaUpdateService.otaState = OTAState.UPDATE_FINISHED
        val after = Step("after")
        Device.putOperationInQueue(after)
        awaitLog("after sent")
        after.answer()
        assertEquals(listOf("after sent", "after ok"), log)
    }
}
