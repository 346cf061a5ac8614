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
) {
    companion object {
        /**
         * The form the list builders use: a title row's header text and flag are description and
         * isDescription, its description id is subtitle; a command row's text and description id
         * are command and additionalDescription, its switch hasSwitcher and isASREnabled, its
         * availability isFM. No row view draws a divider, so hasDivider is not kept.
         */
        operator fun invoke(
            description: String? = null, title: Int = 0, subtitle: Int = 0, isDescription: Boolean = false,
            isTitle: Boolean = false, @Suppress("UNUSED_PARAMETER") hasDivider: Boolean = true, command: String? = null,
            additionalDescription: Int = 0, hasSwitcher: Boolean = false, isASREnabled: Boolean = true,
            operation: VoiceCommandSwitcherOperation? = null, isFM: Boolean = true
        ) = VoiceCommandModel(description, title, subtitle, command, additionalDescription, isDescription, isTitle,
            subtitle != 0, hasSwitcher, isASREnabled, operation, isFM)
    }
}
