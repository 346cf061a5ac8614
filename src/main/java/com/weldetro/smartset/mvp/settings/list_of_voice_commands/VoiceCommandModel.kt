package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import com.weldetro.smartset.operations.settings.VoiceCommandSwitcherOperation

/**
 * One list row: a title row when isTitle, otherwise a command row. The Int fields hold string
 * resource ids.
 */
data class VoiceCommandModel(
    val header: String? = null,
    val title: Int = 0,
    val titleDescription: Int = 0,
    val item: String? = null,
    val itemDescription: Int = 0,
    val hasHeader: Boolean = false,
    val isTitle: Boolean = false,
    val hasTitleDescription: Boolean = false,
    val supportASRSwitcher: Boolean = false,
    val isAsrSwitcherEnabled: Boolean = true,
    val operation: VoiceCommandSwitcherOperation? = null,
    val isAvailable: Boolean = true,
)
