/*
 * Runs a background job that brings up the device connection and waits for the ride data
 * collection service to report a final outcome, which it maps to a WorkManager result. The
 * connection observer asks the service to check availability whenever the device reports
 * CONNECTED. The worker removes its connection subscription on every exit path, including
 * cancellation.
 */
package com.weldetro.smartset.workers.data_collection

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.data_collection.CollectionResult
import com.weldetro.smartset.utils.DeviceSupportUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

const val WORKER_NAME = "DATA_COLLECTION_WORKER"

class DataCollectionWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), Observer<ConnectionState?> {

    /**
     * Runs on the main dispatcher, so the subscribe and unsubscribe calls happen there.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.Main) {
        // The result state is cleared before subscribing, so the wait below starts from a reset
        // state.
        clearStateFlow()
        syncWithDevice()

        val collectionResult = try {
            waitForDataCollectionResults()
        } catch (e: CancellationException) {
            unsubscribeFromConnectionService()
            throw e
        }
        when (collectionResult) {
            CollectionResult.SUCCESS -> {
                unsubscribeFromConnectionService()
                Result.success()
            }
            CollectionResult.FAILURE -> {
                unsubscribeFromConnectionService()
                Result.failure()
            }
            else -> {
                unsubscribeFromConnectionService()
                Result.retry()
            }
        }
    }

    private fun syncWithDevice() {
        Device.initDeviceIfNeeded(context)
        Device.connectionService.deviceConnectionDataHolder.subscribeToLiveData(this)
    }

    private suspend fun waitForDataCollectionResults(): CollectionResult {
        val resultStates = setOf(
            CollectionResult.SUCCESS,
            CollectionResult.FAILURE,
            CollectionResult.RETRY
        )

        // Suspends until the flow emits one of the three final states. Any other emitted value is
        // skipped, and the wait goes on.
        return Device.rideDataCollectionService.resultStateFlow.first {
            it in resultStates
        }
    }

    private fun clearStateFlow() {
        Device.rideDataCollectionService.clearDataFlowState()
    }

    private fun unsubscribeFromConnectionService() {
        Device.connectionService.deviceConnectionDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * Every CONNECTED update starts a new availability check, unless the device doesn't support
     * data collection. Other connection states do nothing.
     */
    override fun onChanged(value: ConnectionState?) {
        if (value == ConnectionState.CONNECTED) {
            if (!DeviceSupportUtils.isSupportsDataCollection()) {
                return
            }

            Device.rideDataCollectionService.checkAvailability()
        }
    }
}
