/*
 * Declares a crash detector fed by separate process methods for activity, accelerometer, step,
 * orientation, gyroscope, location and device-state input, each returning an AccidentState. The
 * current state is a read-only property and is replaced through setState.
 */
package com.weldetro.crash_detect.domain.manager.crash

import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.crash.ResetReason
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.utils.native_.DeviceContext

interface CrashDetectionManager {
    val version: Int
    val state: AccidentState
    fun init()
    fun destroy()
    fun setState(state: AccidentState): AccidentState
    fun reset(timestamp: Long, reason: ResetReason)
    fun getActivityStateByConfidence(confidenceArray: IntArray): Int
    fun processActivityState(state: ActivityState): AccidentState
    fun processAccState(data: SensorData): AccidentState
    fun processLocation(location: LocationData): AccidentState
    fun processSteps(data: SensorData): AccidentState
    fun processOrientation(data: SensorData): AccidentState
    fun processGyroState(data: SensorData): AccidentState
    fun processDeviceState(timestamp: Long, state: Long, ts: Long, size: Char, data: List<Byte>): AccidentState
    /**
     * Each of these four setters takes a DeviceState and the current Int and returns an Int, so
     * the result of one can be passed as currentState to the next.
     */
    fun setDeviceHighBatteryState(deviceState: DeviceState, currentState: Int): Int
    fun setDeviceHasIMUState(deviceState: DeviceState, currentState: Int): Int
    fun setDevicePairedState(deviceState: DeviceState, currentState: Int): Int
    fun setDeviceConnectedState(deviceState: DeviceState, currentState: Int): Int
    fun setDeviceState(deviceState: DeviceState): Int
    /**
     * Takes the same five arguments as processDeviceState plus an isNewFormat flag, and returns a
     * DeviceContext instead of an AccidentState.
     */
    fun trimmedDeviceContext(timestamp: Long, state: Long, ts: Long, size: Char, data: List<Byte>, isNewFormat: Boolean): DeviceContext
}
