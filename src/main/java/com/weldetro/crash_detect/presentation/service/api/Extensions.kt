package com.weldetro.crash_detect.presentation.service.api

import android.content.Intent
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.crash_detect.presentation.service.api.ServiceExtras.Key.ACCIDENT_STATE
import com.weldetro.crash_detect.presentation.service.api.ServiceExtras.Key.MOCK_BACKEND_RESULT
import com.weldetro.crash_detect.presentation.service.api.ServiceExtras.Key.SERVICE_MODE
import com.weldetro.crash_detect.utils.system.intExtra
import com.weldetro.crash_detect.utils.system.stringExtra

/**
 * This extension property retrieves the ServiceMode from the Intent extras.
 *
 * @return The ServiceMode based on the Intent's extras.
 */
internal val Intent.serviceMode: ServiceMode
    get() {
        // 0 is the fallback when the extra is absent, so a missing mode always resolves to the
        // first declared ServiceMode.
        val modeKey = intExtra(SERVICE_MODE, 0)
        // Out-of-range values are clamped instead of throwing. A negative value maps to the first
        // mode, and anything past the end maps to the last. With four modes, 9 becomes index 3 and
        // -2 becomes 0.
        val modeKeyInRange = modeKey.coerceAtLeast(0).coerceAtMost(ServiceMode.values().lastIndex)
        // The int is used as a position in values(), so reordering the enum changes what every
        // sent value means.
        return ServiceMode.values()[modeKeyInRange]
    }

/**
 * This extension property retrieves the AccidentState from the Intent extras.
 *
 * @return The AccidentState based on the Intent's extras.
 */
internal val Intent.accidentState: AccidentState
    get() {
        val accidentState = stringExtra(ACCIDENT_STATE)
        // Parsing, including what an unrecognised string becomes, is left to
        // AccidentState.fromString.
        return AccidentState.fromString(accidentState)
    }

/**
 * This extension property retrieves the MockAlgResult from the Intent extras.
 *
 * @return The MockAlgResult based on the Intent's extras.
 */
internal val Intent.mockAlgResult: MockAlgResult
    get() = MockAlgResult.fromString(stringExtra(MOCK_BACKEND_RESULT))

/**
 * This extension function retrieves the activity state stored in the Intent extras.
 *
 * @param simulated A boolean indicating if this is a simulated state.
 * @param timestamp The timestamp associated with the activity state.
 * @return The ActivityState object representing the retrieved activity state.
 */
internal fun Intent.activityState(simulated: Boolean, timestamp: Long): ActivityState {
    // Reads the nested Activity.STATE key. That is a different string from ACCIDENT_STATE.
    val activityState = ActivityType.fromString(stringExtra(ServiceExtras.Key.Activity.STATE))
    return ActivityState(simulated, timestamp, activityState, 100)
}
