/*
 * Pairs each stream error with a fixed integer code. Codes skip values and do not follow ordinal
 * order, so lookups must match on code.
 */
package com.weldetro.smartset.services.audio.models

/**
 * Enum class representing a stream error code.
 */

enum class StreamError(val code: Int) {
    DISCONNECTED     (-899),
    ILLEGAL_ARGUMENT (-898),
    INTERNAL         (-896),
    INVALID_STATE    (-895),
    INVALID_HANDLE   (-892),
    UNIMPLEMENTE     (-890),
    UNAVAILABLE      (-889),
    NO_FREE_HANDLES  (-888),
    NO_MEMORY        (-887),
    NULL             (-886),
    TIMEOUT          (-885),
    WOULD_BLOCK      (-884),
    INVALID_FORMAT   (-883),
    OUT_OF_RANGE     (-882),
    NO_SERVICE       (-881),
    ERROR_INVALID_RATE (-880),
    CLOSED           (-869),

    /**
     * Codes from 1000 upward are kept apart from the negative block.
     */
    FILE_WRITE      (1000),
    FILE_OPEN_FAILURE(1001),
    CODEC_FAILURE   (1002),
    DATA_ALLOC_FAILURE (1003)
}
