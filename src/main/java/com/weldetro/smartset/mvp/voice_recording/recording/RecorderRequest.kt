/*
 * These are the commands the recording view model sends to the recorder. Only Start carries the
 * two target file names.
 */
package com.weldetro.smartset.mvp.voice_recording.recording

sealed class RecorderRequest {

    class Start(val originalFile: String?, val processedFile: String?) : RecorderRequest()

    object Resume : RecorderRequest()

    object Pause : RecorderRequest()

    object Stop : RecorderRequest()
}
