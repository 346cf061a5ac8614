/*
 * INFO message subtypes; CHUNK_RMS messages carry one RMS value for each recorded chunk.
 */
package com.weldetro.smartset.services.audio.enums.responses

enum class RecorderServiceInfo {
    CHUNK_RMS,
    PREPARATION_STATE,
}
