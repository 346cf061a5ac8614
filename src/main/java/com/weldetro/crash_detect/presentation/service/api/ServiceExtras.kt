package com.weldetro.crash_detect.presentation.service.api

/**
 * The `ServiceExtras` object defines a set of keys and actions used in service extras
 * for the Crash Detect system. It helps organize and standardize the data and actions related
 * to the service.
 */
object ServiceExtras {

    /**
     * Keys used for service extras.
     */
    object Key {
        // Keys related to service configuration
        const val SERVICE_MODE = "key.service_mode" // Key for service mode
        const val DEVICE_SERIAL = "key.device_serial" // Key for device serial number
        const val LOG_NAME = "key.log_name" // Key for log name
        const val ACCIDENT_ID = "key.accident_id" // Key for accident ID
        /**
         * The stored string is "key.enable_logs", which does not follow the constant's name.
         * Senders and readers must both use the constant.
         */
        const val USER_LOGS = "key.enable_logs" // Key for user logs

        /**
         * Keys related to notifications.
         */
        object Notification {
            const val CHANNEL = "key.notification_channel" // Key for notification channel
            const val NOTIFICATION = "key.service_notification" // Key for service notification
        }

        /**
         * Keys related to activity state.
         */
        object Activity {
            const val TRANSITION = "key.activity_transition" // Key for activity transition
            /**
             * Read by Intent.activityState and parsed with ActivityType.fromString.
             */
            const val STATE = "key.activity_state" // Key for activity state
        }

        /**
         * Keys related to accident state and mock backend result.
         */
        const val ACCIDENT_STATE = "key.accident_state" // Key for accident state
        /**
         * Read by Intent.mockAlgResult. ACCIDENT_STATE above is read by Intent.accidentState, so
         * renaming either string breaks those readers.
         */
        const val MOCK_BACKEND_RESULT = "key.mock_backend_result" // Key for mock backend result
    }

    /**
     * Actions for controlling the service behavior.
     */
    object Action {
        // Data gathering actions
        const val GATHER_START = "com.weldetro.crash_detect.gather_start" // Start data gathering
        /**
         * Action values carry the package prefix, while Key values do not. Each value must stay
         * unique, because an intent's action is matched by its string, not by the constant name.
         */
        const val GATHER_STOP = "com.weldetro.crash_detect.gather_stop" // Stop data gathering

        // Logger-related actions
        object Logger {
            const val START = "com.weldetro.crash_detect.logger_start" // Start logging
            const val STOP = "com.weldetro.crash_detect.logger_stop" // Stop logging
        }

        // Ride-related actions
        const val START_RIDE = "com.weldetro.crash_detect.start_ride" // Start a ride
        const val COMPLETE_RIDE = "com.weldetro.crash_detect.complete_ride" // Complete a ride

        // Accident-related actions
        const val CANCEL_ACCIDENT = "com.weldetro.crash_detect.cancel_accident" // Cancel an accident
        const val SET_ACCIDENT_STATE = "com.weldetro.crash_detect.set_accident_state" // Set the accident state

        // Activity-related actions
        const val SET_ACTIVITY_STATE = "com.weldetro.crash_detect.set_activity_state" // Set the activity state

        // Service control actions
        const val UPDATE_NOTIFICATION = "com.weldetro.crash_detect.update_notification" // Update the service notification
        const val RESTORE_SERVICE = "com.weldetro.crash_detect.restore_service" // Restore the service
        /**
         * The string ends in "service_finish", so matching on a guessed "finish" would miss it.
         */
        const val FINISH = "com.weldetro.crash_detect.service_finish" // Finish the service
    }
}
