/*
 * Listener passed to AudioRecorder.registerRecorderCallback. It receives a Float RMS value per
 * chunk and integer stream error codes.
 */
package com.weldetro.smartset.services.audio.recorder

interface AudioRecorderCallback {
    fun onFrameInfo(chunkRms: Float)
    fun onStreamError(code: Int)
}
