/*
 * Intercom stop and start actions, each carrying its single wire byte, 0 or 1.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic.data

enum class IntercomAction(val value: Byte) {
    STOP(0x00),
    START(0x01);
}
