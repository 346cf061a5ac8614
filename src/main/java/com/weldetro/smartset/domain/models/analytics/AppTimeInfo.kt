/*
 * A process id paired with the timestamp when the app was opened.
 */
package com.weldetro.smartset.domain.models.analytics

data class AppTimeInfo(
    val pid: Int,
    val openAppTimestamp: Long
)
