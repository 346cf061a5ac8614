/*
 * Writes the given Shimano action channels to the device. The write counts as confirmed only when
 * the config service later publishes an equal list. The same list builds the packet and drives the
 * success check.
 */
package com.weldetro.smartset.operations.shimano

import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ActionChannel
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetShimanoConfig
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SetShimanoConfigOperation(
    val actionChannels: List<ActionChannel>
) : Operation() {

    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private var collectionJob: Job? = null

    override fun subscribeToLiveDataUpdates() {
        // The collection runs until unsubscribe cancels the stored job.
        collectionJob = coroutineScope.launch {
            Device.shimanoConfigService.actionChannelsState.collect { actionChannels ->
                if (actionChannels == this@SetShimanoConfigOperation.actionChannels)
                    onOperationSuccess()
            }
        }
    }

    override fun unsubscribeFromLiveDataUpdates() {
        collectionJob?.cancel()
        collectionJob = null
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol =
        SetShimanoConfig(actionChannels)

    override fun mayClearTheQueue() = false

}
