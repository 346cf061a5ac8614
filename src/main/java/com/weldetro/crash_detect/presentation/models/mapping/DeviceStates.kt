/*
 * Converts device values between domain models and their parcelable forms, and builds altered
 * copies of a DeviceState. The toParcel/fromParcel pairs copy fields one to one, and size is
 * narrowed to Byte or widened to Int on the way. toDeviceState records a counter as deltaCounter.
 * toBatteryState later measures the counter's advance from that value to move the timestamp
 * forward, so on a state without a recorded counter the default deltaCounter is used.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.device.CDAvailabilityState
import com.weldetro.crash_detect.domain.models.device.DeviceConnectionState
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.ride.param.DeviceInfo
import com.weldetro.crash_detect.presentation.models.device.ParcelCDAvailabilityState
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceConnectionState
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceInfo
import com.weldetro.crash_detect.presentation.models.device.ParcelDeviceState

/**
 * Neither deltaCounter nor isBatteryState is read from the parcel, so they take the DeviceState
 * constructor defaults. toByte keeps only the low eight bits of dataSize, so 300 becomes 44.
 */
internal inline fun ParcelDeviceState.fromParcel(): DeviceState = DeviceState(
    state = state,
    hasIMU = hasIMU,
    isDeviceConnected = isDeviceConnected,
    isBatteryHigh = isBatteryHigh,
    isDevicePaired = isDevicePaired,
    isNewFormat = isNewFormat,
    timestamp = timestamp,
    size = dataSize.toByte(),
    data = dataArray
)

internal inline fun ParcelDeviceInfo.fromParcel(): DeviceInfo =
    DeviceInfo(
        serial = deviceSerial, fwVersion = deviceFw
    )

/**
 * State, the four flags, isNewFormat, timestamp, size and data are parceled.
 */
internal inline fun DeviceState.toParcel() = ParcelDeviceState(
    state = state,
    hasIMU = hasIMU,
    isDeviceConnected = isDeviceConnected,
    isBatteryHigh = isBatteryHigh,
    isDevicePaired = isDevicePaired,
    isNewFormat = isNewFormat,
    timestamp = timestamp,
    dataSize = size.toInt(),
    dataArray = data
)

/**
 * Copies every field except state and deltaCounter, which come from the arguments; isBatteryState
 * carries over unchanged.
 */
internal inline fun DeviceState.toDeviceState(
    state: Int,
    counter: Int
) = DeviceState(
    state = state,
    hasIMU = hasIMU,
    isDeviceConnected = isDeviceConnected,
    isBatteryHigh = isBatteryHigh,
    isDevicePaired = isDevicePaired,
    isNewFormat = isNewFormat,
    timestamp = timestamp,
    size = size,
    data = data,
    deltaCounter = counter,
    isBatteryState = isBatteryState
)


/**
 * Forces isBatteryState to true and leaves deltaCounter to its default, while the timestamp
 * advances by the counter's distance from this state's deltaCounter.
 */
internal inline fun DeviceState.toBatteryState(
    isBatteryHigh: Boolean,
    counter: Int,
) = DeviceState(
    state = state,
    hasIMU = hasIMU,
    isDeviceConnected = isDeviceConnected,
    isBatteryHigh = isBatteryHigh,
    isDevicePaired = isDevicePaired,
    isNewFormat = isNewFormat,
    timestamp = this.calculateBatteryTimestamp(counter),
    size = size,
    data = data,
    isBatteryState = true
)

/**
 * For the old format the timestamp is always 0. Otherwise, with timestamp 1000, deltaCounter 40
 * and counter 55, the result is 1015; Int arithmetic wraps on overflow.
 */
private fun DeviceState.calculateBatteryTimestamp(
    counter: Int
): Int = if (!isNewFormat) 0
else timestamp + (counter - deltaCounter)



/**
 * The when is used as an expression, so a constant added to CDAvailabilityState stops compilation
 * until it is mapped here.
 */
internal inline fun CDAvailabilityState.toParcel(): ParcelCDAvailabilityState =
    when (this) {
        CDAvailabilityState.NOT_AVAILABLE -> ParcelCDAvailabilityState.NOT_AVAILABLE
        CDAvailabilityState.START -> ParcelCDAvailabilityState.START
        CDAvailabilityState.STOP -> ParcelCDAvailabilityState.STOP
        CDAvailabilityState.AVAILABLE -> ParcelCDAvailabilityState.AVAILABLE
        CDAvailabilityState.STOP_AND_DISABLE -> ParcelCDAvailabilityState.STOP_AND_DISABLE
    }

/**
 * Maps each connection constant to the domain constant of the same name, exhaustively.
 */
internal inline fun ParcelDeviceConnectionState.fromParcel() = when (this) {
    ParcelDeviceConnectionState.CONNECTED -> DeviceConnectionState.CONNECTED
    ParcelDeviceConnectionState.CONNECTING -> DeviceConnectionState.CONNECTING
    ParcelDeviceConnectionState.DISCONNECTED -> DeviceConnectionState.DISCONNECTED
    ParcelDeviceConnectionState.NOT_CONNECTED -> DeviceConnectionState.NOT_CONNECTED
    ParcelDeviceConnectionState.TIMEOUT -> DeviceConnectionState.TIMEOUT
    ParcelDeviceConnectionState.TURN_OFF -> DeviceConnectionState.TURN_OFF
}
