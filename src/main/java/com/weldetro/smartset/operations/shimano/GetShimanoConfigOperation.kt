/*
 * Requests the device's Shimano configuration and reports success once the Shimano config service
 * publishes a non-empty list of action channels. Subscribing starts a collector on the main
 * dispatcher, and unsubscribing cancels it.
 */
package com.weldetro.smartset.operations.shimano

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetShimanoConfig
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GetShimanoConfigOperation : Operation() {

    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private var collectionJob: Job? = null

    override fun subscribeToLiveDataUpdates() {
        // The job is kept so that unsubscribe can cancel this collection, which otherwise keeps
        // running.
        collectionJob = coroutineScope.launch {
            Device.shimanoConfigService.actionChannelsState.collect { actionChannels ->
                if (actionChannels.isNotEmpty())
                    onOperationSuccess()
            }
        }
    }

    override fun unsubscribeFromLiveDataUpdates() {
        collectionJob?.cancel()
        collectionJob = null
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol = GetShimanoConfig()

    override fun mayClearTheQueue() = false

}
