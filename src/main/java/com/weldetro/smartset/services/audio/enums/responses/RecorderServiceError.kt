/*
 * Error subtypes sent as ordinals in ERROR messages: comm device setup failed, or recorder prepare
 * failed.
 */
package com.weldetro.smartset.services.audio.enums.responses

enum class RecorderServiceError {
    COMMUNICATION_DEVICE_FAILURE,
    PREPARATION_FAILURE,
}
