/*
 * Extends SocketMessage with the id of the group an event concerns.
 */
package com.weldetro.smartset.domain.models.socket

interface SocketGroupMessage : SocketMessage {
    val groupId: String
}
