/*
 * Group role whose index gives 1 for creator and 0 for member.
 */
package com.weldetro.bluetooth.packet.messeges.services

enum class GroupRole(val index: Int) {
    CREATOR(1),
    MEMBER(0)
}
