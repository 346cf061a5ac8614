/*
 * Holds a ride's id and status; an UNKNOWN status makes it neither running nor finished.
 */
package com.weldetro.smartset.domain.models.crash_detection

data class Ride(val id: String, val status: Status) {
    fun isFinished(): Boolean = status == Status.COMPLETED
    fun isRunning(): Boolean = status == Status.IN_PROGRESS
}
