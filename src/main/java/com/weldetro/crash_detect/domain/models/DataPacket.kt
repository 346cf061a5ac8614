/*
 * Groups one timestamp with two TlvEncodable lists, filtered and full; the default empty lists are
 * fresh for each instance.
 */
package com.weldetro.crash_detect.domain.models

import com.weldetro.crash_detect.domain.models.timestamp.Timestamp
import com.weldetro.crash_detect.domain.models.tlv.TlvEncodable

import java.util.LinkedList

data class DataPacket(
    val ts: Timestamp,
    val filteredData: LinkedList<TlvEncodable> = LinkedList(),
    val allData: LinkedList<TlvEncodable> = LinkedList()
)
