/*
 * Builds a domain DeviceState from a native DeviceContext plus status flags supplied by the
 * caller.
 */
package com.weldetro.crash_detect.utils.models.mapper

import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.utils.native_.DeviceContext

/**
 * Narrowing keeps only the low bits: state and ts keep 32, and dataSize's char code keeps 8.
 * asList wraps the same array rather than copying it.
 */
fun DeviceContext.toDeviceState(
    counter: Int,
    isBatteryHigh: Boolean,
    isDevicePaired: Boolean,
    isDeviceConnected: Boolean,
    isBatteryState: Boolean
): DeviceState =
    DeviceState(
        deltaCounter = counter,
        state = state.toInt(),
        isDeviceConnected = isDeviceConnected,
        isBatteryHigh = isBatteryHigh,
        isNewFormat = isNewFormat,
        timestamp = ts.toInt(),
        size = dataSize.code.toByte(),
        data = data.asList(),
        modified = modified,
        isDevicePaired = isDevicePaired,
        isBatteryState = isBatteryState
    )
