package com.weldetro.smartset.services.audio.models

/**
 * Enum class representing the state of an audio recorder.
 */

enum class RecorderState {
    RECORDING,
    PAUSED,
    STOPPED
}
