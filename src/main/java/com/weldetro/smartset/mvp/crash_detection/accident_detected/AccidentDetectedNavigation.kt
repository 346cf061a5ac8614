/*
 * Lists the one-off destinations the accident-detected flow can request; each is a stateless
 * object, so a `when` over them can be exhaustive.
 */
package com.weldetro.smartset.mvp.crash_detection.accident_detected

sealed class AccidentDetectedNavigation {

    object HomeScreen : AccidentDetectedNavigation()

    object CrashDetection : AccidentDetectedNavigation()

    object Exit : AccidentDetectedNavigation()

    object AccidentReportScreen : AccidentDetectedNavigation()

    object SimulationTriggered : AccidentDetectedNavigation()

    object EmergencyMessageSent : AccidentDetectedNavigation()
}
