/*
 * Dialogs the list asks for; UnlockFeature is sent while recording is locked.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

sealed class RecordsListDialogRequest {
    object UnlockFeature : RecordsListDialogRequest()
}
