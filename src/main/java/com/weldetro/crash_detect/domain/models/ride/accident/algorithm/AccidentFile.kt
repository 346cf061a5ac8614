/*
 * Value record of a file's name, path and size.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.algorithm

data class AccidentFile(
    val name: String,
    val path: String,
    val size: Long,
)
