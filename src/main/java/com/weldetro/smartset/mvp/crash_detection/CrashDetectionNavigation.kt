/*
 * Commands that CrashDetectionActivity collects from the view model's navigation flow and maps to
 * screen actions. The objects carry no data, while the classes carry an accident type, a retry
 * action, mask flags or the switch state.
 */
package com.weldetro.smartset.mvp.crash_detection

import com.weldetro.smartset.mvp.crash_detection.models.AccidentType

sealed class CrashDetectionNavigation {
    class AccidentDetected(val accidentType: AccidentType) : CrashDetectionNavigation()
    data class NoInternet(val action: () -> Unit) : CrashDetectionNavigation()
    object Exit : CrashDetectionNavigation()
    object CheckPermission : CrashDetectionNavigation()
    data class UpdateMasks(val isSuspectedAccident: Boolean, val isEnabledCd: Boolean, val isContactApproved: Boolean, val isDeviceConnected: Boolean) : CrashDetectionNavigation()
    data class UpdateCdState(val isEnabled: Boolean) : CrashDetectionNavigation()
    object ConfirmDisableCDDialog : CrashDetectionNavigation()
}
