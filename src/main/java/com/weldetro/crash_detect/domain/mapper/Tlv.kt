/*
 * Encodes domain values into TlvEntry records, each holding a type code plus payload bytes. Every
 * builder sizes a ByteBuffer for its layout, writes the fields in a fixed order with toBytes and
 * passes the whole backing array on; none of them shares state.
 */
package com.weldetro.crash_detect.domain.mapper

import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.crash.ActivityContextState
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.sensor.OrientationData
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.domain.models.timestamp.Timestamp
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType
import com.weldetro.crash_detect.utils.toBytes
import com.weldetro.crash_detect.utils.models.stepsTaken

import java.nio.ByteBuffer

fun SensorData.toTlv(type: TlvType): TlvEntry {
    // Capacity must match the bytes written: put overflows past it, and unwritten bytes stay zero
    // because array() returns the full buffer.
    val buffer = ByteBuffer.allocate(12).apply {
        // Only values[0] to values[2] are encoded.
        put(toBytes(values[0]))
        put(toBytes(values[1]))
        put(toBytes(values[2]))
    }
    return TlvEntry(type.value, buffer.array())
}

fun SensorData.toStepsTlv(): TlvEntry{
    val buffer = ByteBuffer.allocate(2).apply {
        // stepsTaken is cut to 16 bits, then read as unsigned.
        put(toBytes(this@toStepsTlv.stepsTaken.toShort().toUShort()))
    }
    return TlvEntry(TlvType.STEP_COUNTER.value, buffer.array())
}

fun SensorData.toOrientationTlv(): TlvEntry {
    // Shares the ORIENTATION tag with OrientationData.toTlv but has a fixed 16-byte payload.
    val buffer = ByteBuffer.allocate(16).apply {
        put(toBytes(values[0]))
        put(toBytes(values[1]))
        put(toBytes(values[2]))
        put(toBytes(values[3]))
    }
    return TlvEntry(TlvType.ORIENTATION.value, buffer.array())
}

fun OrientationData.toTlv(): TlvEntry {
    // For example, 9 matrix entries give 72 bytes, so toBytes must write 8 bytes per Double.
    val buffer = ByteBuffer.allocate(matrix.size * Double.SIZE_BYTES).apply {
        for (value in matrix) {
            put(toBytes(value))
        }
    }
    return TlvEntry(TlvType.ORIENTATION.value, buffer.array())
}

fun LocationData.toTlv(): TlvEntry {
    // Float, Float and Short make 4 + 4 + 2 = 10 bytes.
    val buffer = ByteBuffer.allocate(10).apply {
        put(toBytes(latitude.toFloat()))
        put(toBytes(longitude.toFloat()))
        put(toBytes(altitude.toShort()))
    }
    return TlvEntry(TlvType.LOCATION.value, buffer.array())
}

fun AccidentState.toTlv(): TlvEntry {
    val buffer = ByteBuffer.allocate(4)
    buffer.put(toBytes(value))
    return TlvEntry(TlvType.ACCIDENT.value, buffer.array())
}

fun ActivityContextState.toTlv(): TlvEntry {
    val buffer = ByteBuffer.allocate(1)
    // Keeps only the low 8 bits of value.
    buffer.put(value.toByte())
    return TlvEntry(TlvType.ACTIVITY_CONTEXT.value, buffer.array())
}

fun DeviceState.toTlv(): TlvEntry {
    val buffer = ByteBuffer.allocate(4)
    buffer.put(toBytes(state))
    // Carries only the state; toNewTlv adds a timestamp and optional data under another tag.
    return TlvEntry(TlvType.CARDO_DEVICE_DEPRECATED.value, buffer.array())
}

fun DeviceState.toNewTlv(): TlvEntry {
    // put(size) needs a Byte, so size is one byte and also serves as the length prefix.
    val dataExist = size > 0
    // For example, size 3 gives 4 + 4 + 1 + 3 = 12 bytes, while size 0 gives 8 bytes with no
    // length byte.
    val bufferSize = Int.SIZE_BYTES +   // [state]
            Int.SIZE_BYTES +            // [ts]
            (if (dataExist) 1 else 0) + // [dataLength]
            size                        // [data]
    val buffer = ByteBuffer.allocate(bufferSize)
    buffer.put(toBytes(state))
    buffer.put(toBytes(timestamp))
    if (dataExist) {
        buffer.put(size)
        buffer.put(data.toByteArray())
    }
    return TlvEntry(TlvType.CARDO_DEVICE.value, buffer.array())
}

fun buildVersionsTlv(tlvVersion: UShort, libVersion: Float): TlvEntry {
    val buffer = ByteBuffer.allocate(Short.SIZE_BYTES + Float.SIZE_BYTES).apply {
        put(toBytes(tlvVersion))
        put(toBytes(libVersion))
    }
    return TlvEntry(TlvType.CRASH_DETECTION_VERSION.value, buffer.array())
}

fun buildFrequencyTlv(type: TlvType, frequency: Int): TlvEntry {
    val buffer = ByteBuffer.allocate(1 + Short.SIZE_BYTES).apply {
        // The leading byte names the sensor type, while the entry itself is tagged SAMPLE_RATE.
        put(type.value.toByte())
        put(toBytes(frequency.toShort()))
    }
    return TlvEntry(TlvType.SAMPLE_RATE.value, buffer.array())
}

/**
 * Same tag and 4-byte layout as Timestamp.toTlv, but it takes the value directly.
 */
fun buildTimestampTlv(timestamp: Int): TlvEntry {
    val buffer = ByteBuffer.allocate(Int.SIZE_BYTES).apply {
        put(toBytes(timestamp))
    }
    return TlvEntry(TlvType.TIMESTAMP.value, buffer.array())
}

fun Timestamp.toTlv(): TlvEntry {
    val buffer = ByteBuffer.allocate(Int.SIZE_BYTES).apply {
        put(toBytes(deltaTimestamp))
    }
    return TlvEntry(TlvType.TIMESTAMP.value, buffer.array())
}

fun buildDateTlv(millis: Long): TlvEntry {
    val buffer = ByteBuffer.allocate(Long.SIZE_BYTES).apply {
        put(toBytes(millis))
    }
    return TlvEntry(TlvType.DATE.value, buffer.array())
}
