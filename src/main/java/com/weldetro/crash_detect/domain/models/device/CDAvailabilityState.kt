/*
 * States of availability and start or stop, with no explicit integer codes.
 */
package com.weldetro.crash_detect.domain.models.device

enum class CDAvailabilityState {
    NOT_AVAILABLE,
    AVAILABLE,
    START,
    STOP,
    STOP_AND_DISABLE
}
