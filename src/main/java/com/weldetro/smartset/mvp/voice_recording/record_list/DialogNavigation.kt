/*
 * A requested rename: track id, new name and the name it replaces.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

sealed class DialogNavigation {
    data class TryToRenameTrack(val audioTrackId: Long, val rename: String, val originalName: String) :
        DialogNavigation()
}
