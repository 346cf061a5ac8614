/*
 * Defines the actions a configurable slot can hold, plus EMPTY for an unassigned slot, and
 * extension functions that turn a preset into a string resource and convert it to and from the
 * Bluetooth-layer ActionId. Both conversions are exhaustive when expressions with no else branch,
 * so adding a constant to either enum stops compilation until both mappings are updated. Together
 * they form a one-to-one round trip over all eleven constants of each enum.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ActionId
import com.weldetro.smartset.R

enum class ActionPreset {
    MIC_MUTE_OR_UNMUTE,
    GROUP_COMMUNICATION_ON_OR_OFF,
    ANSWER_OR_END_CALL,
    VOLUME_UP,
    VOLUME_DOWN,
    MUSIC_ON_OR_OFF,
    NEXT_TRACK,
    PREVIOUS_TRACK,
    ANNOUNCEMENT_TOGGLE,
    VOICE_ASSISTANCE,
    /**
     * Means no action is assigned; it maps to ActionId.NONE in both directions.
     */
    EMPTY
}

/**
 * Returns a string resource id, not text, so callers must resolve it with a Context; EMPTY gives
 * the "add" label, although the view holder shows a delete label for EMPTY rows instead.
 */
fun ActionPreset.getLocalizedName(): Int = when (this) {
    ActionPreset.MIC_MUTE_OR_UNMUTE -> R.string.shimanoConnectivityActionPresetsMic
    ActionPreset.GROUP_COMMUNICATION_ON_OR_OFF -> R.string.shimanoConnectivityActionPresetsGroup
    ActionPreset.ANSWER_OR_END_CALL -> R.string.shimanoConnectivityActionPresetsCall
    ActionPreset.VOLUME_UP -> R.string.shimanoConnectivityActionPresetsVolumeUp
    ActionPreset.VOLUME_DOWN -> R.string.shimanoConnectivityActionPresetsVolumeDown
    ActionPreset.MUSIC_ON_OR_OFF -> R.string.shimanoConnectivityActionPresetsMusic
    ActionPreset.NEXT_TRACK -> R.string.shimanoConnectivityActionPresetsNextTrack
    ActionPreset.PREVIOUS_TRACK -> R.string.shimanoConnectivityActionPresetsPreviousTrack
    ActionPreset.ANNOUNCEMENT_TOGGLE -> R.string.shimanoConnectivityActionPresetsAudioFeedback
    ActionPreset.VOICE_ASSISTANCE -> R.string.shimanoConnectivityActionPresetsVoiceAsistance
    ActionPreset.EMPTY -> R.string.shimanoConnectivityActionPresetsAdd
}

fun ActionPreset.isEmpty(): Boolean = this == ActionPreset.EMPTY

/**
 * Inverse of toActionId, so converting back returns the original value, e.g. MUSIC_TOGGLE ->
 * MUSIC_ON_OR_OFF -> MUSIC_TOGGLE.
 */
fun ActionId.toActionPreset(): ActionPreset = when (this) {
    ActionId.NONE -> ActionPreset.EMPTY
    ActionId.MIC_TOGGLE -> ActionPreset.MIC_MUTE_OR_UNMUTE
    ActionId.GROUP_COMM_TOGGLE -> ActionPreset.GROUP_COMMUNICATION_ON_OR_OFF
    ActionId.CALL_TOGGLE -> ActionPreset.ANSWER_OR_END_CALL
    ActionId.VOLUME_UP -> ActionPreset.VOLUME_UP
    ActionId.VOLUME_DOWN -> ActionPreset.VOLUME_DOWN
    ActionId.NEXT_TRACK -> ActionPreset.NEXT_TRACK
    ActionId.PREVIOUS_TRACK -> ActionPreset.PREVIOUS_TRACK
    ActionId.MUSIC_TOGGLE -> ActionPreset.MUSIC_ON_OR_OFF
    ActionId.ANNOUNCEMENT_TOGGLE -> ActionPreset.ANNOUNCEMENT_TOGGLE
    ActionId.VOICE_ASSISTANCE -> ActionPreset.VOICE_ASSISTANCE
}

/**
 * Each preset maps to exactly one ActionId, and none are shared, which keeps toActionPreset able
 * to recover the preset.
 */
fun ActionPreset.toActionId(): ActionId = when (this) {
    ActionPreset.MIC_MUTE_OR_UNMUTE -> ActionId.MIC_TOGGLE
    ActionPreset.GROUP_COMMUNICATION_ON_OR_OFF -> ActionId.GROUP_COMM_TOGGLE
    ActionPreset.ANSWER_OR_END_CALL -> ActionId.CALL_TOGGLE
    ActionPreset.VOLUME_UP -> ActionId.VOLUME_UP
    ActionPreset.VOLUME_DOWN -> ActionId.VOLUME_DOWN
    ActionPreset.MUSIC_ON_OR_OFF -> ActionId.MUSIC_TOGGLE
    ActionPreset.NEXT_TRACK -> ActionId.NEXT_TRACK
    ActionPreset.PREVIOUS_TRACK -> ActionId.PREVIOUS_TRACK
    ActionPreset.ANNOUNCEMENT_TOGGLE -> ActionId.ANNOUNCEMENT_TOGGLE
    ActionPreset.VOICE_ASSISTANCE -> ActionId.VOICE_ASSISTANCE
    ActionPreset.EMPTY -> ActionId.NONE
}
