/*
 * Timestamp pairs a Long timestamp with an Int delta and encodes itself as a TLV entry under the
 * TIMESTAMP tag by delegating to the mapper's toTlv extension.
 */
package com.weldetro.crash_detect.domain.models.timestamp

import com.weldetro.crash_detect.domain.mapper.toTlv
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType

data class Timestamp(
    val timestamp: Long,
    val deltaTimestamp: Int,
) : TlvEncodable {

    override val type: TlvType
        get() = TlvType.TIMESTAMP

    override fun encode(): TlvEntry {
        return this.toTlv()
    }
}
