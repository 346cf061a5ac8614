/*
 * Maps group roles to their codes, and find returns null for an unknown code.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

enum class GroupRole(val value: Int) {
    CREATOR(0x01),
    MEMBER(0x00);

    companion object {
        fun find(value: Int) = GroupRole.values().find { it.value == value }
    }
}
