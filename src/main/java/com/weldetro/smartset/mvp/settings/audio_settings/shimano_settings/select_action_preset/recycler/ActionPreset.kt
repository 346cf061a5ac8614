package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler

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
     * EMPTY means no action is assigned; it converts to and from ActionId.NONE.
     */
    EMPTY
}
