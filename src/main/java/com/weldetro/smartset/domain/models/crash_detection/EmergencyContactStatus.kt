/*
 * Enumerates the states an emergency contact can be in.
 */
package com.weldetro.smartset.domain.models.crash_detection

enum class EmergencyContactStatus {
    APPROVED,
    REJECTED,
    PENDING,
    NOT_SUPPORTED,
}
