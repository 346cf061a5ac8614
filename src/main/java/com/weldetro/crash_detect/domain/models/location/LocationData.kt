/*
 * Holds one location fix as a TLV-encodable record, and hands its encoding to the toTlv mapper
 * extension.
 */
package com.weldetro.crash_detect.domain.models.location

import com.weldetro.crash_detect.domain.mapper.toTlv
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType

/**
 * Only timestamp can be reassigned. The speed, speedAccuracy and deltaDistance fields default to
 * zero when a caller leaves them out.
 */
data class LocationData(
    var timestamp: Long,
    override val type: TlvType,
    val latitude: Double,
    val longitude: Double,
    val altitude: Int,
    val speed: Float = 0.0f,
    val speedAccuracy: Float = 0f,
    val deltaDistance: Float = 0f
): TlvEncodable {
    override fun encode(): TlvEntry = toTlv()
}
