/*
 * Optional serial number and firmware version of a device, both null unless given.
 */
package com.weldetro.crash_detect.domain.models.ride.param

data class DeviceInfo(
    val serial: String? = null,
    val fwVersion: String? = null
)
