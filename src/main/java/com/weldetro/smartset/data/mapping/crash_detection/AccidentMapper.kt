/*
 * Translates crash-detection accident statuses one-to-one into domain accident states; being an
 * exhaustive when, it stops compiling if AccidentStatus gains a constant.
 */
package com.weldetro.smartset.data.mapping.crash_detection

import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.smartset.domain.models.crash_detection.AccidentState

fun AccidentStatus.toAccidentState(): AccidentState = when (this) {
    AccidentStatus.DETECTED -> AccidentState.DETECTED
    AccidentStatus.SUSPECTED -> AccidentState.SUSPECTED
    AccidentStatus.CANCELED -> AccidentState.CANCELED
}
