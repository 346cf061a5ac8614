/*
 * Names the kinds of events that a SocketMessage can report.
 */
package com.weldetro.smartset.domain.models.socket

enum class SocketEventType {
    USER_JOINED,
    USER_LEFT,
    GROUP_UPDATED,
    ERROR,
    INFO,
    VOIP_CALL_STATUS_CHANGED
}
