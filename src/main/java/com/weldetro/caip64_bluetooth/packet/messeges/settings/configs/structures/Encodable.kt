/*
 * Declares the one method through which a setting yields its bytes to send.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

interface Encodable {
    fun dataToSend(): List<Byte>
}
