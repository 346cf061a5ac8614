/*
 * Holds a timestamped orientation matrix and overrides equality so matrices compare element by
 * element rather than by array reference.
 */
package com.weldetro.crash_detect.domain.models.sensor

data class OrientationData(
    val timestamp: Long,
    val matrix: DoubleArray
) {
    // The matrix is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OrientationData
        if (timestamp != other.timestamp) return false
        if (!matrix.contentEquals(other.matrix)) return false
        return true
    }

    override fun hashCode(): Int {
        // Built from the same fields as equals, so equal instances hash equally.
        return timestamp.hashCode() * 31 + matrix.contentHashCode()
    }

    companion object {
        /**
         * Nothing here checks matrix length against this.
         */
        const val MATRIX_SIZE = 9
    }
}
