/*
 * Pairs a timestamp with an activity context state and encodes it as an ACTIVITY_CONTEXT TLV entry
 * via the state's toTlv mapper.
 */
package com.weldetro.crash_detect.domain.models.activity

import com.weldetro.crash_detect.domain.mapper.toTlv
import com.weldetro.crash_detect.domain.models.crash.ActivityContextState
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType

data class ActivityStateTlv(
    val timestamp: Long,
    val activityTypeNative: ActivityContextState
) : TlvEncodable {
    override val type = TlvType.ACTIVITY_CONTEXT
    override fun encode(): TlvEntry = activityTypeNative.toTlv()

    /**
     * Only the wrapped state is compared and hashed, since it is the only field encode uses, so
     * records with differing timestamps still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityStateTlv) return false
        return this.activityTypeNative == other.activityTypeNative
    }

    override fun hashCode(): Int = this.activityTypeNative.hashCode()
}
