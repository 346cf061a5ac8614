/*
 * Serializes type-length-value entries, either streamed into an okio Buffer or built as a
 * ByteArray. Type and length each take one byte when at most 0xFE; otherwise they take a 0xFF
 * escape plus a big-endian 2-byte field. toTlvList gathers a DataPacket's entries, and byteArray
 * on a list flattens them back to back. The toBytes helpers supply big-endian encodings.
 */
package com.weldetro.crash_detect.utils

import com.weldetro.crash_detect.domain.models.DataPacket
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import java.nio.ByteBuffer
import java.util.LinkedList
import okio.Buffer

/**
 * Writes one entry as type, length, then raw value, and a null receiver writes nothing. Both bound
 * checks run before the first byte, so an oversized entry throws IllegalArgumentException with the
 * buffer untouched.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun TlvEntry?.writeToBuffer(buf: Buffer) {
    this ?: return

    ensureTypeMeetsBounds()
    ensureValueMeetsBounds()

    // Values above 0xFE are written as a 0xFF marker followed by a 2-byte field
    if (type > 0xFE) {
        buf.writeByte(0xFF)
        buf.writeShort(type)
    } else {
        buf.writeByte(type)
    }

    // A 300-byte value (0x012C) gets length bytes FF 01 2C, and a 3-byte value gets 03.
    val length = value.size
    if (length > 0xFE) {
        buf.writeByte(0xFF)
        buf.writeShort(length)
    } else {
        buf.writeByte(length)
    }

    buf.write(value)
}

/**
 * Entries are written back to back with no count or separator. An exception partway leaves the
 * earlier entries already in buf.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun List<TlvEntry>.writeToBuffer(buf: Buffer) {
    for (entry in this) {
        entry.writeToBuffer(buf)
    }
}

internal fun List<TlvEntry>.byteArray(): ByteArray {
    val buf = Buffer()
    writeToBuffer(buf)
    return buf.readByteArray()
}

/**
 * The `ts` entry always comes first, followed by the filteredData entries in their list order.
 */
internal fun DataPacket.toTlvList(): List<TlvEntry> {
    val list = LinkedList<TlvEntry>()
    list.add(ts.encode())
    list.addAll(filteredData.encodeAll())
    return list
}

/**
 * A null item, or a null returned by encode, is skipped without stopping the loop.
 */
internal fun LinkedList<out TlvEncodable?>.encodeAll(): LinkedList<TlvEntry> {
    val list = LinkedList<TlvEntry>()
    for (data in this) {
        val entry = data?.encode() ?: continue
        list.add(entry)
    }
    return list
}

internal inline fun List<TlvEntry>.containsType(type: Int): Boolean {
    return any { element -> element.type == type }
}

/**
 * Produces the same bytes as writeToBuffer. toBytes(Int) gives four big-endian bytes, and
 * copyOfRange(2, size) keeps the low two, so type 0x1234 becomes FF 12 34.
 */
internal inline fun TlvEntry.byteArray(): ByteArray {
    ensureTypeMeetsBounds()
    ensureValueMeetsBounds()

    var output = byteArrayOf()
    if (type > 0xFE) {
        output += byteArrayOf(0xFF.toByte()) + toBytes(type).copyOfRange(2, toBytes(type).size)
    } else {
        output += type.toByte()
    }

    if (value.size > 0xFE) {
        output += byteArrayOf(0xFF.toByte()) + toBytes(value.size).copyOfRange(2, toBytes(value.size).size)
    } else {
        output += value.size.toByte()
    }
    output += value
    return output
}

/**
 * The 0xFEFF ceiling keeps the type within the escaped 2-byte field.
 */
private inline fun TlvEntry.ensureTypeMeetsBounds() {
    if (type > 0xFEFF) {
        throw IllegalArgumentException("Type is too large")
    }
}

private inline fun TlvEntry.ensureValueMeetsBounds() {
    if (value.size > 0xFEFF) {
        throw IllegalArgumentException("Value is too large")
    }
}

/**
 * All toBytes overloads use ByteBuffer's default big-endian order, most significant byte first.
 */
internal inline fun toBytes(value: Int): ByteArray = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(value).array()

internal inline fun toBytes(value: Long): ByteArray = ByteBuffer.allocate(Long.SIZE_BYTES).putLong(value).array()

internal inline fun toBytes(value: Short): ByteArray =
    ByteBuffer.allocate(Short.SIZE_BYTES).putShort(value).array()

/**
 * toShort keeps the bit pattern, so 0xFFFF becomes FF FF.
 */
internal inline fun toBytes(value: UShort): ByteArray =
    ByteBuffer.allocate(UShort.SIZE_BYTES).putShort(value.toShort()).array()

internal inline fun toBytes(value: Float): ByteArray = ByteBuffer.allocate(Float.SIZE_BYTES).putFloat(value).array()

internal inline fun toBytes(value: Double): ByteArray = ByteBuffer.allocate(Double.SIZE_BYTES).putDouble(value).array()

/**
 * Reads the first four bytes as a big-endian Int, the inverse of toBytes(Int). Extra bytes are
 * ignored, and fewer than four throw BufferUnderflowException.
 */
internal inline fun ByteArray.toInt(): Int = ByteBuffer.wrap(this).int
