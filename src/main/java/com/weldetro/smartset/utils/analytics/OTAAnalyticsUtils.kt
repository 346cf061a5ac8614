/*
 * Reports over-the-air firmware update progress and failures as named analytics events, each
 * carrying the current analytics session id. checkPublishOTAError reads the last update record
 * saved in shared preferences. If Crashlytics saw a crash on the previous run, it turns an
 * app-kill error into a crash error, reports it, and then clears the record so that record is not
 * reported again. The other methods build their event maps from the shared device configuration or
 * from their own string arguments and pass them to AnalyticsUtils.addEvent.
 */
package com.weldetro.smartset.utils.analytics

import android.content.Context

import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.models.device.OtaInfo
import com.weldetro.smartset.mvp.settings.ota.update.updating.CustomError
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

object OTAAnalyticsUtils {
    /**
     * Returns the stored record, including any reclassification, even though the stored copy has
     * just been cleared. Returns null when nothing is stored. Errors other than APP_KILL send no
     * event, but their record is still cleared. Example: a stored APP_KILL code after a crash on
     * the last run becomes the APP_CRASH code and is sent as ota_app_crash_error.
     */
    fun checkPublishOTAError(context: Context): OtaInfo? {
        val didCrashOnPreviousExecution = FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()
        val info = SharedPreferenceUtils.getOTALastUpdateData(context)
        if (info != null) {
            if (info.errorCode != null) {
                if (info.errorCode == CustomError.APP_KILL.code) {
                    if (didCrashOnPreviousExecution) {
                        info.errorCode = CustomError.APP_CRASH.code
                        // ignoreCase is false, so only text matching the APP_KILL message exactly
                        // is swapped. A null message stays null.
                        info.errorMsg = info.errorMsg?.replace(
                                CustomError.APP_KILL.message,
                                CustomError.APP_CRASH.message,
                                false
                        )
                        sendCustomError("ota_app_crash_error", info)
                    } else sendCustomError("ota_app_kill_error", info)
                }
            }
            // Runs for every stored record, whether or not an event was sent.
            SharedPreferenceUtils.clearOTALastUpdateData(context)
        }
        return info
    }

    /**
     * "firmware_version" is the latest firmware version and "previous_fw_version" is
     * publicHSVersion. "device_type" is null when no device type is set.
     */
    fun sendOTAStart() {
        val deviceConfigs = Device.deviceConfigsService
        val deviceType = deviceConfigs.deviceType
        val serialNumber = deviceConfigs.serialNumber
        AnalyticsUtils.addEvent(
                "ota_start", hashMapOf(
                "device_type" to deviceType?.name,
                "firmware_version" to deviceConfigs.latestFWVersion.toString(),
                "previous_fw_version" to deviceConfigs.publicHSVersion.toString(),
                "serial" to serialNumber,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    /**
     * Sends the same fields as sendOTAStart, but under the ota_flow_start event name.
     */
    fun sendOTAFlowStart() {
        val deviceConfigs = Device.deviceConfigsService
        val deviceType = deviceConfigs.deviceType
        val serialNumber = deviceConfigs.serialNumber
        AnalyticsUtils.addEvent(
                "ota_flow_start", hashMapOf(
                "device_type" to deviceType?.name,
                "firmware_version" to deviceConfigs.latestFWVersion.toString(),
                "previous_fw_version" to deviceConfigs.publicHSVersion.toString(),
                "serial" to serialNumber,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    /**
     * The caller formats duration and binary size as strings. Nothing is converted here.
     */
    fun sendOTASuccess(duration: String, binarySize: String) {
        AnalyticsUtils.addEvent(
                "ota_success", hashMapOf(
                "duration" to duration,
                "binary_size" to binarySize,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    /**
     * This and the following error senders share one shape: the caller's error text plus the
     * session id, each under its own event name.
     */
    fun sendOTAJSONError(error: String) {

        AnalyticsUtils.addEvent(
                "ota_json_parse_error", hashMapOf(
                "error" to error,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    fun sendOTAUnarchiveError(error: String) {

        AnalyticsUtils.addEvent(
                "ota_unarchive_error", hashMapOf(
                "error" to error,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    fun sendFWInfoError(error: String) {

        AnalyticsUtils.addEvent(
                "ota_fw_info_data_error", hashMapOf(
                "error" to error,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    fun sendFileSaveError(error: String) {

        AnalyticsUtils.addEvent(
                "ota_file_save_error", hashMapOf(
                "error" to error,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    fun sendNetworkError(error: String) {

        AnalyticsUtils.addEvent(
                "ota_network_error", hashMapOf(
                "error" to error,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    fun sendServerError(error: String) {

        AnalyticsUtils.addEvent(
                "ota_server_error", hashMapOf(
                "error" to error,
                "app_session_id" to AnalyticsUtils.sessionID.toString()
        )
        )
    }

    /**
     * Each history list is cut to its last 100 entries. For example, 250 app states send entries
     * 151 to 250, and shorter lists are sent whole. With a null info, the toString fields become
     * the text "null", while error, percent_completed and the lists stay real nulls.
     */
    fun sendCustomError(event: String, info: OtaInfo?) {
        val appStates = info?.appStates?.takeLast(100)
        val otaStates = info?.otaState?.takeLast(100)
        val connectionStates = info?.connectionState?.takeLast(100)
        val rssis = info?.rssis?.takeLast(100)
        AnalyticsUtils.addEvent(
                event, hashMapOf(
                "custom_value" to info?.errorCode.toString(),
                "error" to info?.errorMsg,
                "duration" to info?.duration.toString(),
                "binary_size" to info?.binarySize.toString(),
                "app_session_id" to AnalyticsUtils.sessionID.toString(),
                "no_activity_duration" to info?.noActivityDuration.toString(),
                "percent_completed" to info?.percentCompleted,
                "app_states" to appStates,
                "ota_states" to otaStates,
                "connection_states" to connectionStates,
                "rssis" to rssis
        )
        )
    }
}
