/*
 * Models each permission the app asks for as a singleton. Each carries its icon, type, title and
 * description resources, the settings action used for its rationale, and whether it is required.
 * Every instance keeps its own StateFlow of PermissionState, which starts at NOT_GRANTED and
 * changes only through updatePermissionState. A permission can name a related one whose state it
 * consults: once the related one is CANT_ASK, this one is reported CANT_ASK too. Nested sealed
 * groups share an icon and type while varying the texts per feature.
 */
package com.weldetro.smartset.mvp.permissions.data

import android.provider.Settings
import androidx.annotation.DrawableRes
import com.weldetro.smartset.R
import com.weldetro.smartset.utils.PermissionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

sealed class Permission(
    @DrawableRes val icon: Int,
    val type: PermissionType,
    open val title: Int = 0,
    open val description: Int = 0,
    open val rationaleAction: String = Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
    open val showRationaleActionImmediately: Boolean = false,
    open val isRequired: Boolean = true,
    open val relatedPermissionForAsk: Permission? = null,
) {

  /**
   * This mutable source stays private, so outside code only sees the read-only stateFlow.
   */
  private val _stateFlow: MutableStateFlow<PermissionState> =
      MutableStateFlow(PermissionState.NOT_GRANTED)

  val stateFlow: StateFlow<PermissionState> = _stateFlow.asStateFlow()

  /**
   * Maps the caller's check results to one state, and a granted result takes priority. Example:
   * for BackgroundLocation with isGranted false and canAsk true, a Location state of CANT_ASK
   * yields CANT_ASK, and any other Location state yields NOT_GRANTED. tryEmit on a
   * MutableStateFlow always succeeds, and emitting the current value again does not notify
   * collectors.
   */
  fun updatePermissionState(isGranted: Boolean, canAsk: Boolean) {
    when {
      isGranted -> _stateFlow.tryEmit(PermissionState.GRANTED)
      canAsk && !isRelatedPermissionCantAsk() -> _stateFlow.tryEmit(PermissionState.NOT_GRANTED)
      else -> _stateFlow.tryEmit(PermissionState.CANT_ASK)
    }
  }

  object PhysicalActivity :
      Permission(
          icon = R.drawable.ic_physical_activity_18dp,
          type = PermissionType.ACTIVITY,
          title = R.string.crashDetOnboardingPermissionsScreenActivityTitle,
          description = R.string.crashDetOnboardingPermissionsScreenSensorsDescr,
      )

  /**
   * Flags its rationale action to be shown immediately and uses the location source settings
   * screen. Whether it can be asked also depends on the state of Location.
   */
  object BackgroundLocation :
      Permission(
          icon = R.drawable.ic_location_18dp,
          type = PermissionType.BACKGROUND_LOCATION,
          title = R.string.crashDetOnboardingPermissionsScreenBackgroundLocationTitle,
          description = R.string.crashDetOnboardingPermissionsScreenBackgroundLocationDescr,
          rationaleAction = Settings.ACTION_LOCATION_SOURCE_SETTINGS,
          showRationaleActionImmediately = true,
          relatedPermissionForAsk = Location,
      )

  /**
   * Uses the ignore-battery-optimizations request screen as its rationale action instead of the
   * app details settings.
   */
  object IgnoreBatteryOptimization :
      Permission(
          icon = R.drawable.ic_battery_optimization_18dp,
          type = PermissionType.BATTERY_OPTIMIZATION,
          title = R.string.crashDetOnboardingPermissionsScreenBatteryOptimizationTitle,
          description = R.string.crashDetOnboardingPermissionsScreenBatteryOptimizationDescr,
          rationaleAction = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
      )

  object Location :
      Permission(
          icon = R.drawable.ic_location_18dp,
          type = PermissionType.LOCATION,
          title = R.string.crashDetOnboardingPermissionsScreenLocationTitle,
          description = R.string.crashDetOnboardingPermissionsScreenLocationDescr,
      )

  /**
   * Notification variants share the notification icon and the POST_NOTIFICATIONS type, and each
   * subobject supplies its own title and description.
   */
  sealed class Notification(
      override val title: Int = 0,
      override val description: Int = 0,
      override val isRequired: Boolean = true,
  ) :
      Permission(
          icon = R.drawable.ic_notification_18dp,
          type = PermissionType.POST_NOTIFICATIONS,
      ) {

    object CrashDetection :
        Notification(
            title = R.string.crashDetOnboardingPermissionsScreenEmergencyTitle,
            description = R.string.crashDetOnboardingPermissionsScreenEmergencyDescr,
        )

    object Voip :
        Notification(
            title = R.string.voIPOnboardingFirstStepNotification,
            description = R.string.voIPOnboardingFirstStepNotificationDescription,
        )
  }

  /**
   * Microphone variants share the microphone icon and the RECORDING type, and differ only in their
   * texts.
   */
  sealed class Microphone(
      override val title: Int = 0,
      override val description: Int = 0,
      override val isRequired: Boolean = true,
  ) :
      Permission(
          icon = R.drawable.ic_microphone_18dp,
          type = PermissionType.RECORDING,
      ) {
    object Voip :
        Microphone(
            title = R.string.voIPOnboardingFirstStepMicrophoneTitle,
            description = R.string.voIPOnboardingFirstStepMicrophoneDescription,
        )
  }

  /**
   * ReadPhoneState does not override isRequired, so its variants keep the base default of true.
   */
  sealed class ReadPhoneState(
      override val title: Int = 0,
      override val description: Int = 0,
  ) : Permission(icon = R.drawable.ic_call_white, type = PermissionType.READ_PHONE_STATE) {
    data object CrashDetection :
        ReadPhoneState(
            title = R.string.crashDetPermissionsScreenPhoneStateTitleDebug,
            description = R.string.crashDetPermissionsScreenPhoneStateDescDebug,
        )

    data object Voip :
        ReadPhoneState(
            title = R.string.voIPOnboardingFirstStepCalls,
            description = R.string.voIPOnboardingFirstStepCallsDescription,
        )
  }

  object WriteStorage :
      Permission(
          icon = R.drawable.ic_dmc,
          type = PermissionType.WRITE_EXTERNAL_STORAGE,
          title = R.string.crashDetPermissionsScreenWriteStorageTitleDebug,
          description = R.string.crashDetPermissionsScreenWriteStorageDescDebug,
      )

  /**
   * Returns false when there is no related permission, so only a permission that has one can be
   * pushed to CANT_ASK this way. It reads the related state's current value, so the related
   * permission must be updated first for this check to see its latest state.
   */
  private fun isRelatedPermissionCantAsk(): Boolean {
    val relatedPermissionState = relatedPermissionForAsk?.stateFlow ?: return false
    return relatedPermissionState.value == PermissionState.CANT_ASK
  }
}
