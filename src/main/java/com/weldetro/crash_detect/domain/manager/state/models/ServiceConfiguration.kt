/*
 * Groups the settings for a service run in one mutable data class, covering logging, service mode,
 * device and ride data, activity triggers and notification setup.
 */
package com.weldetro.crash_detect.domain.manager.state.models

import com.weldetro.crash_detect.domain.models.activity.enums.ActivityType
import com.weldetro.crash_detect.domain.models.mock.MockAlgResult
import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.domain.models.ride.param.DeviceInfo
import com.weldetro.crash_detect.presentation.service.ServiceMode

/**
 * Every property is a var with a default, so an instance can be built empty and filled in later;
 * the defaults are AUTO mode, both logging flags off, IN_VEHICLE as the only activity trigger, and
 * null for the device, log suffix, mock result, notification, channel and ride data.
 */
data class ServiceConfiguration(
    var startAction: String = "",
    var saveLogsLocally: Boolean = false,
    var outputFilename: String = "",
    var deviceInfo: DeviceInfo? = null,
    var logSuffix: String? = null,
    var serviceMode: ServiceMode = ServiceMode.AUTO,
    var mockAlgResult: MockAlgResult? = null,
    var userActivityTriggers: List<ActivityType> = listOf(ActivityType.IN_VEHICLE),
    var notification: GenericNotification? = null,
    var channel: GenericChannel? = null,
    var currentRideInfo: RideInfo? = null,
    var enableLogsForUser: Boolean = false
)
