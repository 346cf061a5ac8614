/*
 * Converts between a type T and its byte form; encoding returns null unless overridden.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.mappers

interface DmcObjectMapper<T> {
    fun mapToByteArray(objectClass: T): ByteArray? = null
    fun mapFromByteArray(byteArray: ByteArray): T
}
