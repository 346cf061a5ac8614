/*
 * Turns incoming Shimano config tables and connection reports into two state flows that observers
 * collect: the action channel list and a connection snapshot.
 */
package com.weldetro.smartset.device.services.shimano

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ActionChannel
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConfigTable
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ShimanoConnectionService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ShimanoConfigService {

    /**
     * Starts as not connected with model NONE until the first connection report arrives.
     */
    private val _shimanoConnection = MutableStateFlow(ShimanoConnection())
    val shimanoConnection: StateFlow<ShimanoConnection> = _shimanoConnection

    private val _actionChannelsState = MutableStateFlow<List<ActionChannel>>(listOf())
    val actionChannelsState: StateFlow<List<ActionChannel>> = _actionChannelsState

    fun handleConfigs(configTable: ShimanoConfigTable) {
        // Emits only when the new list differs by equals from the current one; tryEmit on a
        // MutableStateFlow always succeeds, so no update is dropped.
        if (_actionChannelsState.value != configTable.channels) {
            _actionChannelsState.tryEmit(configTable.channels)
        }
    }

    fun handleShimano(service: ShimanoConnectionService) {
        // Copies the two reported fields into a data class so that the check below compares by
        // value.
        val shimanoState = ShimanoConnection(service.isShimanoConnected, service.deviceModel)
        if (_shimanoConnection.value != shimanoState) {
            _shimanoConnection.tryEmit(shimanoState)
        }
    }
}
