/*
 * Contract for models that carry a TLV tag and produce their own TlvEntry.
 */
package com.weldetro.crash_detect.domain.models.tlv

interface TlvEncodable {
    val type: TlvType
    fun encode(): TlvEntry
}
