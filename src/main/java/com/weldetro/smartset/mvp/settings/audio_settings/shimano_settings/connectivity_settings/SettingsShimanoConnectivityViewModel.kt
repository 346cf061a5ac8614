/*
 * Turns the device's current list of Shimano action channels into one display row per channel, and
 * writes a user's new press action back to the device. channelPresets maps actionChannelsState
 * through setupActionChannels, so each new value of the service state rebuilds all rows.
 * setPressAction changes one press slot on one channel. It then queues a SetShimanoConfigOperation
 * that carries the complete channel list, not just the changed entry.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ActionChannel
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.recycler.ChannelConnectivity
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPreset
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.toActionId
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.toActionPreset
import com.weldetro.smartset.operations.shimano.SetShimanoConfigOperation

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SettingsShimanoConnectivityViewModel : ViewModel() {

    private val actionChannelsState = Device.shimanoConfigService.actionChannelsState
    /**
     * The initial value is built synchronously from the current state, so collectors get rows at
     * once. WhileSubscribed stops the upstream mapping while nothing collects.
     */
    val channelPresets = actionChannelsState.map { setupActionChannels(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            setupActionChannels(actionChannelsState.value)
        )
    enum class PressAction {
        SHORT,
        LONG,
        DOUBLE
    }
    /**
     * Entry positions line up with channel indices, so entries[0] names the channel at index 0.
     */
    enum class DFlyChannels(@StringRes val nameRes: Int) {
        CHANNEL_1(R.string.shimanoConnectivityChannel1),
        CHANNEL_2(R.string.shimanoConnectivityChannel2),
        CHANNEL_3(R.string.shimanoConnectivityChannel3),
        CHANNEL_4(R.string.shimanoConnectivityChannel4),
    }

    /**
     * Each row's id is its list index, and setPressAction later receives that id as channelId. A
     * list with more than four channels has no entry for index 4 and throws. For example, two
     * channels give rows with ids 0 and 1, named by CHANNEL_1 and CHANNEL_2.
     */
    internal fun setupActionChannels(actionChannels: List<ActionChannel>): List<ChannelConnectivity> {
       return actionChannels.mapIndexed { index, actionChannel ->
            ChannelConnectivity(
                index,
                DFlyChannels.entries[index].nameRes,
                doublePressAction = actionChannel.doublePress.toActionPreset(),
                shortPressAction = actionChannel.shortPress.toActionPreset(),
                longPressAction = actionChannel.longPress.toActionPreset()
            )
        }
    }

    fun setPressAction(
        actionPreset: ActionPreset,
        channelId: Int,
        pressAction: PressAction
    ) {
        // Edits a mutable copy of the current value, so the state flow is not changed here; only
        // the queued operation carries the edit. A channelId outside the list throws.
        actionChannelsState.value.toMutableList().let {
            val newActionConfig = when (pressAction) {
                PressAction.SHORT ->
                    it[channelId].copy(
                        shortPress = actionPreset.toActionId()
                    )

                PressAction.LONG ->
                    it[channelId].copy(
                        longPress = actionPreset.toActionId()
                    )

                PressAction.DOUBLE ->
                    it[channelId].copy(
                        doublePress = actionPreset.toActionId()
                    )
            }
            it[channelId] = newActionConfig
            // The whole list is sent, so the other channels and the other press slots of this
            // channel keep their current actions.
            Device.putOperationInQueue(SetShimanoConfigOperation(it))
        }
    }
}
