/*
 * Maps an acknowledge's result byte: 0x00 is OK and 0x01 is ERROR.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.acknowledge

enum class CaipAcknowledgeResult(val value: Byte) {
    OK(0x00.toByte()),
    ERROR(0x01.toByte()),
}
