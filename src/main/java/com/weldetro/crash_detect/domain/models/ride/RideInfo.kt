/*
 * Carries a ride's distance, duration and steps, each zero by default; only completedBy, which
 * defaults to BY_APP, can change later.
 */
package com.weldetro.crash_detect.domain.models.ride

import com.weldetro.crash_detect.data.datasource.network.models.request.Completed

data class RideInfo(
    val distance: Long = 0,
    val duration: Long = 0,
    val stepsTaken: Int = 0,
    var completedBy: Completed = Completed.BY_APP
    )
