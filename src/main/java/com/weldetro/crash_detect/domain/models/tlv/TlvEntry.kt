/*
 * TlvEntry holds a numeric tag and a raw byte payload, with equality based on payload contents.
 */
package com.weldetro.crash_detect.domain.models.tlv

data class TlvEntry(
    val type: Int,
    val value: ByteArray
) {
    /**
     * A data class compares ByteArray by reference by default, so two entries with identical bytes
     * would be unequal without this override.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TlvEntry

        if (type != other.type) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    /**
     * Uses contentHashCode so entries that are equal by content also share a hash.
     */
    override fun hashCode(): Int {
        return type * 31 + value.contentHashCode()
    }
}
