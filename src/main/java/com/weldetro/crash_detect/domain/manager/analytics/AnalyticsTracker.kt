/*
 * Defines event tracking with string parameter maps, plus shared event names and parameter keys so
 * ride and accident errors are reported under consistent names.
 */
package com.weldetro.crash_detect.domain.manager.analytics

interface AnalyticsTracker {
    fun trackEvent(name: String, params: Map<String, String>)

    /**
     * Overload that adds a message and an enable flag to the event name and parameters.
     */
    fun trackEvent(
        name: String,
        message: String,
        params: Map<String, String>,
        enable: Boolean
    )

    /**
     * Event names passed as the name argument of trackEvent.
     */
    object Events {
        const val RIDE_DEVICE_CONTEXT_TRIMMED = "ride_device_context_trimmed"
        const val ERROR_CREATE_RIDE = "create_ride_error"
        const val ERROR_COMPLETE_RIDE = "complete_ride_error"
        const val ERROR_UPLOAD_ACCIDENT = "upload_accident_error"
        const val ERROR_CREATE_ACCIDENT = "create_accident_error"
        const val ERROR_CANCEL_ACCIDENT = "cancel_accident_error"
    }

    /**
     * Keys used in the params map of trackEvent.
     */
    object Keys {
        const val RIDE_ID = "ride_id"
        const val ACCIDENT_ID = "accident_id"
        const val ERROR = "error"
        const val SERIAL = "serial"
        const val RESPONSE_TIME = "response_time"
        const val NW_TYPE = "nw_type"
        const val BINARY_SIZE = "binary_size"
    }
}
