/*
 * A two-valued on/off flag for whether location is available.
 */
package com.weldetro.crash_detect.domain.models.location

enum class LocationState {
    ENABLED, DISABLED
}
