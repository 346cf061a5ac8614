/*
 * Holds one device-context record as exchanged with the native library, with value equality that
 * covers the byte payload.
 */
package com.weldetro.crash_detect.utils.native_

data class DeviceContext(
    var state: Long,
    var ts: Long,
    var dataSize: Char,
    var data: ByteArray,
    var modified: Boolean,
    var isNewFormat: Boolean
) {
    // Compare, hash and print the byte payload by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceContext

        if (state != other.state) return false
        if (ts != other.ts) return false
        if (dataSize != other.dataSize) return false
        if (!data.contentEquals(other.data)) return false
        if (modified != other.modified) return false
        return isNewFormat == other.isNewFormat
    }

    /**
     * All fields are var, so changing any of them after the object is put in a hash-based set or
     * map leaves it under a stale hash.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + ts.hashCode()
        result = 31 * result + dataSize.hashCode()
        result = 31 * result + data.contentHashCode()
        result = 31 * result + modified.hashCode()
        result = 31 * result + isNewFormat.hashCode()
        return result
    }

    /**
     * contentToString lists the bytes, so it prints data=[1, 2] rather than an array identity.
     */
    override fun toString(): String =
        "DeviceContext(state=$state, ts=$ts, dataSize=$dataSize, data=${data.contentToString()}, modified=$modified, isNewFormat=$isNewFormat)"
}
