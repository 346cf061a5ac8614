/*
 * Declares how call-quality and disconnect-reason events are reported. An optional group id and
 * user id can be attached, and both default to null.
 */
package com.pelrorel.voip.infrastructure

interface Analytics {
    fun trackEvent(event: Event, groupId: String? = null, userId: String? = null)

    /**
     * There are five quality levels and nine disconnect reasons.
     */
    enum class Event {
        QUALITY_EXCELLENT,
        QUALITY_GOOD,
        QUALITY_POOR,
        QUALITY_UNKNOWN,
        QUALITY_LOST,
        DISCONNECTED_WITH_UNKNOWN_REASON,
        DISCONNECTED_WITH_CLIENT_INITIATED,
        DISCONNECTED_WITH_DUPLICATE_IDENTITY,
        DISCONNECTED_WITH_SERVER_SHUTDOWN,
        DISCONNECTED_WITH_PARTICIPANT_REMOVED,
        DISCONNECTED_WITH_ROOM_DELETED,
        DISCONNECTED_WITH_STATE_MISMATCH,
        DISCONNECTED_WITH_JOIN_FAILURE,
        DISCONNECTED_WITH_NO_INTERNET_CONNECTION
    }
}
