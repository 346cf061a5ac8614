/*
 * Pairs each accident state with an Int value and a timeout; CANCELED carries zero for both.
 */
package com.weldetro.smartset.domain.models.crash_detection

enum class AccidentState(val value: Int, val timeout: Int) {
    CANCELED(0, 0),
    DETECTED(1, 30),
    SUSPECTED(2, 180),
}
