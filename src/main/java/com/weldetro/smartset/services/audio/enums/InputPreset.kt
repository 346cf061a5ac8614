/*
 * The service picks an entry by ordinal and passes its id to AudioRecorder.setInputPreset, so the
 * order of entries matters.
 */
package com.weldetro.smartset.services.audio.enums

// android.media.MediaRecorder.AudioSource
enum class InputPreset(val id: Int) {
    Generic(1), // DEFAULT
    Camcorder(5), // CAMCORDER
    VoiceRecognition(6), // VOICE_RECOGNITION
    VoiceCommunication(7), // VOICE_COMMUNICATION
    Unprocessed(9),
    VoicePerformance(10),
}
