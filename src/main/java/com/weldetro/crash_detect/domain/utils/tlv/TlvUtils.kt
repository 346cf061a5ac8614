/*
 * Converts items to TLV entries in order and frames an entry list with header and footer entries.
 */
package com.weldetro.crash_detect.domain.utils.tlv

import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry

internal fun List<TlvEncodable>.encode(): List<TlvEntry> =
    map { it.encode() }

internal fun List<TlvEntry>.with(
    header: List<TlvEntry>,
    footer: List<TlvEntry>,
): List<TlvEntry> =
    mutableListOf<TlvEntry>().also {
        it.addAll(header)
        it.addAll(this)
        it.addAll(footer)
    }
