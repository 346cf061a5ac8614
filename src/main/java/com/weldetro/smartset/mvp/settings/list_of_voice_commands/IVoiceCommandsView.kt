package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import com.weldetro.smartset.base.view.IBaseView

/**
 * The voice command list screen as its presenter sees it.
 */
interface IVoiceCommandsView : IBaseView {
    fun setupListOfVoiceCommands(voiceCommandsList: List<VoiceCommandModel>)
}
