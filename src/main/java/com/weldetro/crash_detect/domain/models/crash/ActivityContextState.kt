/*
 * Activity contexts paired with integer codes, with UNKNOWN set to 255.
 */
package com.weldetro.crash_detect.domain.models.crash

enum class ActivityContextState(val value: Int) {
    IDLE(0),
    ON_FOOT(1),
    IN_VEHICLE(3),
    UNKNOWN(255)
}
