package com.weldetro.crash_detect.domain.models.crash

/**
 * Turns a null lookup, such as a miss from fromInt, into UNKNOWN.
 */
fun AccidentState?.orDefault(): AccidentState {
    return this ?: AccidentState.UNKNOWN
}
