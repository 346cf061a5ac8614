/*
 * Carries one timestamped sensor reading tagged with a TLV type and encodes it as a TLV entry,
 * picking the mapper by type: orientation and step-counter readings have dedicated mappers, and
 * all others use the generic mapper with the type passed in.
 */
package com.weldetro.crash_detect.domain.models.sensor

import com.weldetro.crash_detect.domain.mapper.toOrientationTlv
import com.weldetro.crash_detect.domain.mapper.toStepsTlv
import com.weldetro.crash_detect.domain.mapper.toTlv
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType

data class SensorData(
    var timestamp: Long,
    override val type: TlvType,
    val values: FloatArray
) : TlvEncodable {

    override fun encode(): TlvEntry {
        return when (type) {
            TlvType.ORIENTATION -> toOrientationTlv()
            TlvType.STEP_COUNTER -> toStepsTlv()
            else -> toTlv(type)
        }
    }

    // Equality uses the type and the values' content; the timestamp is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SensorData
        if (type != other.type) return false
        return values.contentEquals(other.values)
    }

    override fun hashCode(): Int {
        // Omits timestamp like equals does, so reassigning timestamp never changes the hash.
        return type.hashCode() * 31 + values.contentHashCode()
    }
}
