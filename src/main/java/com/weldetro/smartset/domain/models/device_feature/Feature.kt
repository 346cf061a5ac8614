/*
 * Lists device features, each with a string id; voice recording is the only entry.
 */
package com.weldetro.smartset.domain.models.device_feature

enum class Feature(val id: String) {
    VOICE_RECORDING("voice_recording")
}
