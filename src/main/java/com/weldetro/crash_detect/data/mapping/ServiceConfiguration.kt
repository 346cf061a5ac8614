/*
 * Converts the service configuration to and from its serializable form. The nested notification
 * and channel go through the Notification mappers, and every other field is copied as is.
 */
package com.weldetro.crash_detect.data.mapping

import com.weldetro.crash_detect.data.managers.state.models.ServiceConfigurationSerializable
import com.weldetro.crash_detect.domain.manager.state.models.ServiceConfiguration

/**
 * enableLogsForUser is stored under the name enableUserLogs. A null notification or channel stays
 * null.
 */
fun ServiceConfiguration.toSerializable() = ServiceConfigurationSerializable(
    startAction = startAction,
    saveLogsLocally = this.saveLogsLocally,
    enableUserLogs = enableLogsForUser,
    outputFilename = this.outputFilename,
    deviceInfo = this.deviceInfo,
    logSuffix = this.logSuffix,
    serviceMode = this.serviceMode,
    mockAlgResult = this.mockAlgResult,
    userActivityTriggers = this.userActivityTriggers,
    notification = notification?.toSerializable(),
    channel = channel?.toSerializable(),
    currentRideInfo = currentRideInfo
)

/**
 * Reverses toSerializable, mapping enableUserLogs back to enableLogsForUser; the fields copied as
 * is keep their values on a round trip.
 */
fun ServiceConfigurationSerializable.toConfiguration() = ServiceConfiguration(
    startAction = startAction,
    saveLogsLocally = saveLogsLocally,
    outputFilename = outputFilename,
    deviceInfo = deviceInfo,
    logSuffix = logSuffix,
    serviceMode = serviceMode,
    mockAlgResult = mockAlgResult,
    userActivityTriggers = userActivityTriggers,
    notification = notification?.toNotification(),
    channel = channel?.toChannel(),
    currentRideInfo = currentRideInfo,
    enableLogsForUser = enableUserLogs
)
