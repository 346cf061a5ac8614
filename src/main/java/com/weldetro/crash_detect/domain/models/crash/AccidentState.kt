/*
 * Names accident-detection states with integer codes and encodes each as a TLV entry of type
 * ACCIDENT; lookups by code or by name fall back to null or UNKNOWN.
 */
package com.weldetro.crash_detect.domain.models.crash

import com.weldetro.crash_detect.domain.mapper.toTlv
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType

enum class AccidentState(val value: Int) : TlvEncodable {
    IDLE(0),
    RIDE(1),
    SUSPECTED(2),
    ACCIDENT(3),
    PENDING_CALL(4),
    CALL(5),
    UNKNOWN(255);

    companion object {
        private val map = values().associateBy { it.value }

        /**
         * Yields null for an unmapped code such as 6; orDefault turns that into UNKNOWN.
         */
        fun fromInt(type: Int): AccidentState? = map[type]
        fun fromString(value: String): AccidentState {
            return try {
                // valueOf matches exact, case-sensitive constant names.
                valueOf(value)
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }
    }
    override val type: TlvType
        get() = TlvType.ACCIDENT

    override fun encode(): TlvEntry {
        return toTlv()
    }
}

fun AccidentState?.orDefault(): AccidentState {
    return this ?: AccidentState.UNKNOWN
}
