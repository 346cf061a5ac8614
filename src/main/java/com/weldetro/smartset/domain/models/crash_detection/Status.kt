/*
 * Enumerates ride progress, with UNKNOWN for anything else.
 */
package com.weldetro.smartset.domain.models.crash_detection

enum class Status {
    IN_PROGRESS,
    COMPLETED,
    UNKNOWN,
}
