/*
 * Sends crash detection commands to the connected device and keeps resending each one until the
 * device acknowledges it. Outgoing operations go through sendOperationWithRetry. It records each
 * operation in cachedOperations under its class and the device serial number, puts it on the
 * Device queue, and resends it every five seconds while the entry is still cached. The matching
 * on...Ack handler removes the entry, which ends that loop. Incoming state messages are answered
 * by queuing an acknowledgement once, without caching. The send methods, syncOperation and the two
 * incoming-state handlers return early unless DeviceSupportUtils.isPacktalkProActivated() is true.
 */
package com.weldetro.smartset.device.services.crash_detection

import android.content.Context
import android.os.RemoteException
import android.util.Log

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionAccidentStateReceived
import com.weldetro.caip64_bluetooth.packet.messeges.crash_detection.CrashDetectionState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.crash_detection.CDAccidentStateDataHolder
import com.weldetro.smartset.device.data_holders.crash_detection.CDAvailabilityDataHolder
import com.weldetro.smartset.device.data_holders.crash_detection.CDEnableDataHolder
import com.weldetro.smartset.device.data_holders.crash_detection.CDSosDataHolder
import com.weldetro.smartset.device.data_holders.crash_detection.CDStartDataHolder
import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionPreferenceDataSource
import com.weldetro.smartset.domain.device.CachedCaipOperation
import com.weldetro.smartset.domain.models.crash_detection.AccidentState
import com.weldetro.smartset.operations.crash_detection.CrashDetectionAccidentStateAckOperation
import com.weldetro.smartset.operations.crash_detection.CrashDetectionAccidentStateOperation
import com.weldetro.smartset.operations.crash_detection.CrashDetectionAvailableOperation
import com.weldetro.smartset.operations.crash_detection.CrashDetectionEnableOperation
import com.weldetro.smartset.operations.crash_detection.CrashDetectionSOSOperation
import com.weldetro.smartset.operations.crash_detection.CrashDetectionStartOperation
import com.weldetro.smartset.operations.crash_detection.CrashDetectionStateAckOperation
import com.weldetro.smartset.operations.device.GetFriendlyNameOperation
import com.weldetro.smartset.services.crash_detection.CrashDetectionServiceHelper
import com.weldetro.smartset.utils.DeviceSupportUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

private const val RETRY_DELAY = 5000L
private const val TAG = "CrashDetectionCaipService"
private const val MAX_RETRY_COUNT = 5

internal class CrashDetectionCaipService(
    private val crashDetectionServiceHelper: CrashDetectionServiceHelper,
    private val crashDetectionPreferenceDataSource: CrashDetectionPreferenceDataSource,
    private val androidContext: Context,
    private val context: CoroutineContext = Dispatchers.IO,
) : CoroutineScope {
    /**
     * Holds at most one entry per operation class and serial number, because a new send removes
     * the older entry before appending. The list therefore keeps send order with the newest last,
     * and the presence of an entry is what keeps its retry chain going.
     */
    private val cachedOperations = mutableListOf<CachedCaipOperation>()
    /**
     * These holders are shared by every operation of their kind, and each ack handler calls
     * updateLiveData(true) on the matching one.
     */
    private val cdSosDataHolder = CDSosDataHolder()
    private val cdAvailabilityDataHolder = CDAvailabilityDataHolder()
    private val cdEnabledDataHolder = CDEnableDataHolder()
    private val cdStartDataHolder = CDStartDataHolder()
    private val cdAccidentStateDataHolder = CDAccidentStateDataHolder()
    private var job: Job = Job()
    /**
     * Serialises the coroutines that add, remove and look up cachedOperations entries.
     */
    private val mutex = Mutex()

    /**
     * Every launch in this class becomes a child of job and runs on context, which is
     * Dispatchers.IO unless a caller passes another.
     */
    override val coroutineContext: CoroutineContext
        get() = context + job

    /**
     * Resends every cached operation for the current serial number, newest first because the
     * filtered list is reversed. Only the operation is passed on, so each send starts again at
     * attempt zero and its new cache entry replaces the old one without the stored callback.
     */
    fun syncOperation() {
        if (!isDeviceConnected()) {
            return
        }

        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        val currentCaipCachedOperations = cachedOperations.filter { it.serialNumber == Device.deviceConfigsService.serialNumber }

        currentCaipCachedOperations.reversed().forEach {
            sendOperationWithRetry(it.operation)
        }
    }

    // send crash detection accident state to device
    fun sendCrashDetectionAccidentState(accidentState: AccidentState) {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        val operation = CrashDetectionAccidentStateOperation(
            accidentState,
            cdAccidentStateDataHolder
        )

        sendOperationWithRetry(operation)
    }

    // on receive accident state
    fun onCrashDetectionAccidentState(state: CrashDetectionAccidentStateReceived) {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        val operation = CrashDetectionAccidentStateAckOperation(state.accidentState)

        handleAcknowledgeOperations(operation)

        // Compares the raw value from the message with AccidentState.CANCELED.value, and the
        // helper is told only after the acknowledgement is queued.
        if (state.accidentState == AccidentState.CANCELED.value) {
            crashDetectionServiceHelper.cancelAccident()
        }
    }

    // on receive crash detection state
    @Throws(RemoteException::class)
    fun onCrashDetectionState(deviceState: CrashDetectionState?) {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        // A null state is ignored and gets no acknowledgement.
        if (deviceState != null) {
            deviceState.state
            crashDetectionServiceHelper.sendDeviceState(deviceState)

            // The acknowledgement echoes the state value the device just reported.
            val operation = CrashDetectionStateAckOperation(deviceState.state)

            handleAcknowledgeOperations(operation)
        }
    }

    /**
     * Config and reset acknowledgements are accepted with no effect.
     */
    fun onCrashDetectionConfigAck() {}

    fun onCrashDetectionResetAck() {}

    /**
     * Acknowledgements are queued once and never cached, so no retry applies to them.
     */
    private fun handleAcknowledgeOperations(operation: Operation) = Device.putOperationInQueue(operation)

    // Queues the operation and resends it after each interval until it is acknowledged
    // (removed from the cache) or the attempts run out
    private fun sendOperationWithRetry(operation: Operation, retryCount: Int = 0, callback: (() -> Unit)? = null) =
        launch {
            // If the device is not connected the chain stops here, but its cached entry is kept,
            // so syncOperation can send it again later.
            if (!isDeviceConnected()) {
                return@launch
            }

            if (!DeviceSupportUtils.isPacktalkProActivated()) return@launch

            // Calls with retryCount 0 to 4 each queue the operation and wait
            // TIME_INTERVAL_RETRIES. The call with retryCount 5 arrives about 25 s after the first
            // send and gives up, so an unacknowledged operation is sent five times.
            if (retryCount >= MAX_ATTEMPTS) {
                onRetriesFailure(operation)
                removeFromCache(operation::class.java)
                return@launch
            }

            // Without a serial number nothing is cached or sent.
            val serialNumber = Device.deviceConfigsService.serialNumber ?: return@launch
            val cachedOperation = CachedCaipOperation(operation, serialNumber, retryCount, callback)

            // The cache update runs in its own coroutine and is not awaited, so the operation can
            // be queued before its entry is in the list.
            addOrReplaceCachedOperation(serialNumber, cachedOperation)

            Device.putOperationInQueue(operation)

            delay(TIME_INTERVAL_RETRIES)

            tryResendIfNeeded(cachedOperation)
        }

    private fun isDeviceConnected() = Device.connectionService.connectionState == ConnectionState.CONNECTED

    private fun addOrReplaceCachedOperation(serialNumber: String, cachedCaipOperation: CachedCaipOperation) =
        launch {
            mutex.lock()

            // Matching is by class and device, so a newer send of the same operation type replaces
            // the pending entry together with its retry count and callback.
            cachedOperations.removeIf { cachedOperation ->
                cachedOperation.operation::class.java == cachedCaipOperation.operation::class.java &&
                    cachedOperation.serialNumber == serialNumber
            }

            cachedOperations.add(cachedCaipOperation)

            mutex.unlock()
        }

    /**
     * Continues only while the entry built for this attempt is still in the list. An ack handler
     * removing it by class ends the resends.
     */
    private fun tryResendIfNeeded(cachedCaipOperation: CachedCaipOperation) {
        if (cachedOperations.contains(cachedCaipOperation)) {
            sendOperationWithRetry(cachedCaipOperation.operation, cachedCaipOperation.retryCount + 1, cachedCaipOperation.callback)
        }
    }

    /**
     * Uses the serial number current when the coroutine runs, so entries for other devices stay.
     * The removal is launched and not awaited by callers.
     */
    private fun removeFromCache(operationType: Class<out Operation>) = launch {
        mutex.lock()

        val serialNumber = Device.deviceConfigsService.serialNumber

        cachedOperations.removeIf {
            it.operation::class.java == operationType && it.serialNumber == serialNumber
        }

        mutex.unlock()
    }

    // send crash detection enable state to device
    fun sendCrashDetectionEnableState(isEnable: Boolean, callback: (() -> Unit)? = null) {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        val operation = CrashDetectionEnableOperation(isEnable, cdEnabledDataHolder)
        sendOperationWithRetry(operation, callback = callback)
    }

    // send crash detection start state to device
    fun sendCrashDetectionStartState(isStarted: Boolean, callback: (() -> Unit)? = null) {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        // Captures the helper's serviceMode at call time, and every resend reuses this same
        // operation object with that mode.
        val operation = CrashDetectionStartOperation(isStarted, crashDetectionServiceHelper.serviceMode, cdStartDataHolder)

        sendOperationWithRetry(operation, callback = callback)
    }

    // send crash detection sos to device
    fun sendCrashDetectionSOS() {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        val operation = CrashDetectionSOSOperation(cdSosDataHolder)
        sendOperationWithRetry(operation)
    }

    fun sendCrashDetectionAvailable(available: Boolean, accidentState: AccidentState) {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return

        val operation = CrashDetectionAvailableOperation(available, accidentState, cdAvailabilityDataHolder)
        sendOperationWithRetry(operation)
    }

    /**
     * Acts as a keep-alive: if five sends go unacknowledged, onRetriesFailure reconnects the
     * device.
     */
    fun sendGetFriendlyNameOperation() {
        withPacktackPro {
            Log.i(TAG, "send keep alive message: GetFriendlyNameOperation")
            val operation = GetFriendlyNameOperation()
            sendOperationWithRetry(operation)
        }
    }

    // ack crash detection not available
    fun onCrashDetectionNotAvailableAck() {
        // Marks the availability holder and stops the resends of CrashDetectionAvailableOperation.
        cdAvailabilityDataHolder.updateLiveData(true)
        removeFromCache(CrashDetectionAvailableOperation::class.java)
    }

    fun onFriendlyNameAck() {
        Log.i(TAG, "release: got acknowledge keep alive message: GetFriendlyNameOperation")
        removeFromCache(GetFriendlyNameOperation::class.java)
    }

    // ack crash detection sos
    fun onCrashDetectionSOSAck() {
        cdSosDataHolder.updateLiveData(true)
        removeFromCache(CrashDetectionSOSOperation::class.java)
    }

    // ack crash detection enable state
    fun onCrashDetectionEnableAck(isEnable: Boolean) {
        cdEnabledDataHolder.updateLiveData(true)

        launch {
            mutex.lock()

            // Reads the callback before removeFromCache discards the entry. The lookup is by type
            // only, and the callback runs only when the device reports enabled.
            val operation = cachedOperations.firstOrNull { it.operation is CrashDetectionEnableOperation }

            mutex.unlock()

            removeFromCache(CrashDetectionEnableOperation::class.java)
            if (isEnable) {
                operation?.callback?.invoke()
            }
        }
    }

    // ack crash detection accident state
    fun onCrashDetectionAccidentStateAck() {
        cdAccidentStateDataHolder.updateLiveData(true)
        removeFromCache(CrashDetectionAccidentStateOperation::class.java)
    }

    // ack crash detection start state
    fun onCrashDetectionStartAck() {
        cdStartDataHolder.updateLiveData(true)

        launch {
            mutex.lock()

            // Works like the enable ack, but the stored callback runs whatever state the device
            // reports.
            val operation = cachedOperations.firstOrNull { it.operation is CrashDetectionStartOperation }

            mutex.unlock()

            removeFromCache(CrashDetectionStartOperation::class.java)

            operation?.callback?.invoke()
        }
    }

    /**
     * Runs block only when DeviceSupportUtils.isPacktalkProActivated() returns true.
     */
    private fun withPacktackPro(block: () -> Unit) {
        if (!DeviceSupportUtils.isPacktalkProActivated()) return
        block()
    }

    companion object {
        private const val TAG = "CrashDetectionCaipService"

        private const val MAX_ATTEMPTS = 5
        private const val TIME_INTERVAL_RETRIES = 5000L
    }

    /**
     * Called once per exhausted chain, just before its entry is removed. Only
     * GetFriendlyNameOperation triggers a reconnect, and any other operation is simply dropped.
     */
    private fun onRetriesFailure(operation: Operation) {
        if (operation is GetFriendlyNameOperation) {
            Log.i(TAG, "onRetriesFailure, keep alive message fails, reconnectDevice")
            launch {
                Device.reconnectDevice(androidContext)
            }
        }
    }
}
