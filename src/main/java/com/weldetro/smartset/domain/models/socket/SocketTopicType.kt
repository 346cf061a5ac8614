/*
 * Lists the topics a SocketMessage can belong to, beside its event.
 */
package com.weldetro.smartset.domain.models.socket

enum class SocketTopicType {
    CRASH_DETECTION,
    USERS,
    INTERCOM_GROUPS,
    SYSTEM
}
