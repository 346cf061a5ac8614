/*
 * Holds one protocol version byte, 0x40, stored as a signed Byte (64).
 */
package com.weldetro.caip64_bluetooth.packet

enum class ProtocolVersion(val rawVersion: Byte) {
    PRO_MESH_VERSION(0x40.toByte())
}
