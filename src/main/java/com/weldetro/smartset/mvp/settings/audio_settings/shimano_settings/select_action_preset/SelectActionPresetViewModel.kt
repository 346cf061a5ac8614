/*
 * Holds a list built from every ActionPreset entry, replacing the whole list on each change so
 * that only the chosen entry is flagged. Choosing EMPTY leaves the selection as it is and sends on
 * a delete channel, while onItemDeleted selects EMPTY. isSaveAvailable compares the current
 * selection with the constructor's preset.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPreset
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPresetItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SelectActionPresetViewModel(private val selectedPreset: ActionPreset) : ViewModel() {

    private val _actionPresets: MutableStateFlow<List<ActionPresetItem>> =
        MutableStateFlow(buildActionPresetItems(selectedPreset))
    val actionPresets: StateFlow<List<ActionPresetItem>> = _actionPresets

    private val _deleteActionPresetChannel = Channel<Boolean>()
    /**
     * Each event reaches one collector once and is not replayed, unlike the state flow.
     */
    val deleteActionPreset = _deleteActionPresetChannel.receiveAsFlow()

    // Saving is possible once the selection differs from the initially selected preset
    val isSaveAvailable: Flow<Boolean> = actionPresets.map {
        // If no item is selected, the lookup gives null, which counts as a change.
        return@map it.firstOrNull { item -> item.isSelected }?.preset != selectedPreset
    }

    fun onItemSelected(actionPreset: ActionPreset) {
        if (actionPreset == ActionPreset.EMPTY) {
            _deleteActionPresetChannel.trySend(true)
        } else {
            viewModelScope.launch {
                _actionPresets.emit(buildActionPresetItems(actionPreset))
            }
        }
    }

    fun onItemDeleted() {
        viewModelScope.launch {
            _actionPresets.emit(buildActionPresetItems(ActionPreset.EMPTY))
        }
    }

    private fun buildActionPresetItems(selectedPreset: ActionPreset): List<ActionPresetItem> {
        // Each entry becomes one item, and only the entry equal to selectedPreset is flagged; with
        // four entries and the second chosen, the flags read false, true, false, false.
        return ActionPreset.entries.map { ActionPresetItem(it, it == selectedPreset) }
    }

}
