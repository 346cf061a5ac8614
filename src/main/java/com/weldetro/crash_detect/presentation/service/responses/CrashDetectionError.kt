/*
 * Error kinds a service response can carry, with location stopping as the only defined case.
 */
package com.weldetro.crash_detect.presentation.service.responses

enum class CrashDetectionError {

    LOCATION_STOPPED
}
