/*
 * The record button's three states; RecordsListViewModel starts it at Disabled.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

sealed class RecordingButtonState {
    object UnLocked : RecordingButtonState()
    object Locked : RecordingButtonState()
    object Disabled : RecordingButtonState()
}
