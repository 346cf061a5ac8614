/*
 * Maps ride statuses by constant name; Status must contain every RideStatus name, or valueOf
 * throws.
 */
package com.weldetro.smartset.data.mapping.crash_detection

import com.weldetro.crash_detect.domain.models.ride.status.RideStatus
import com.weldetro.smartset.domain.models.crash_detection.Status

fun RideStatus.toDomainStatus(): Status = Status.valueOf(name)
