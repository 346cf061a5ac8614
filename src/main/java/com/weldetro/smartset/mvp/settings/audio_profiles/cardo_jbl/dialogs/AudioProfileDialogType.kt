/*
 * Picks which audio profile text and image ChangeAudioProfileDialog shows.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles.cardo_jbl.dialogs

enum class AudioProfileDialogType {
    ROCKFORD, JBL
}
