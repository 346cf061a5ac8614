/*
 * Adapts the CrashDetectionManager interface to the CrashDetect native bindings. Each process
 * method unpacks a domain sample (sensor axes, location, activity type, device context bytes or
 * steps) into primitive arguments and turns the returned int into an AccidentState through
 * invokeNative. Device-state flags are combined into one int by chaining four CrashDetect setters,
 * each taking the previous result. version, trimmedDeviceContext and getActivityStateByConfidence
 * return the native value unchanged.
 */
package com.weldetro.crash_detect.data.managers.crash

import com.weldetro.crash_detect.domain.manager.crash.CrashDetectionManager
import com.weldetro.crash_detect.domain.models.activity.ActivityState
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.crash.ResetReason
import com.weldetro.crash_detect.domain.models.crash.orDefault
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.mapping.toNative
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.utils.models.stepsTaken
import com.weldetro.crash_detect.utils.native_.CrashDetect
import com.weldetro.crash_detect.utils.native_.DeviceContext

class CrashDetectionManagerImpl : CrashDetectionManager {

    override fun init() {
        CrashDetect.init()
    }

    override fun reset(timestamp: Long, reason: ResetReason) {
        // The reason is passed as its raw value rather than as the enum.
        CrashDetect.reset(timestamp = timestamp, reason = reason.value)
    }

    override val version: Int get() = CrashDetect.getVersion()

    override val state: AccidentState get() = invokeNative { CrashDetect.getState() }

    override fun setState(state: AccidentState): AccidentState =
        invokeNative { CrashDetect.setState(state.value) }

    /**
     * The activity type goes through toNative, and its value is sent along with the sample
     * timestamp.
     */
    override fun processActivityState(state: ActivityState): AccidentState = invokeNative {
        CrashDetect.processActivityState(
            timestamp = state.timestamp,
            state = state.activityType.toNative().value
        )
    }

    /**
     * Reads values[0], [1] and [2] as x, y and z, so the sample needs at least three values or the
     * indexing throws.
     */
    override fun processAccState(data: SensorData): AccidentState = invokeNative {
        CrashDetect.processAccState(
            timestamp = data.timestamp,
            x = data.values[0].toDouble(),
            y = data.values[1].toDouble(),
            z = data.values[2].toDouble()
        )
    }

    /**
     * Uses the same axis layout as processAccState: at least three values, read as x, y and z.
     */
    override fun processGyroState(data: SensorData): AccidentState = invokeNative {
        CrashDetect.processGyroState(
            timestamp = data.timestamp,
            x = data.values[0].toDouble(),
            y = data.values[1].toDouble(),
            z = data.values[2].toDouble()
        )
    }

    /**
     * Expects four values ordered as quaternion w, x, y, z, and fewer than four throws on
     * indexing.
     */
    override fun processOrientation(data: SensorData): AccidentState = invokeNative {
        CrashDetect.processOrientation(
            timestamp = data.timestamp,
            qw = data.values[0].toDouble(), qx = data.values[1].toDouble(), qy = data.values[2].toDouble(), qz = data.values[3].toDouble()
        )
    }

    override fun processLocation(location: LocationData): AccidentState = invokeNative {
        CrashDetect.processLocation(
            timestamp = location.timestamp,
            latitude = location.latitude,
            longitude = location.longitude,
            altitude = location.altitude
        )
    }

    /**
     * The byte list is copied into a new ByteArray on each call.
     */
    override fun processDeviceState(timestamp: Long, state: Long, ts: Long, size: Char, data: List<Byte>): AccidentState =
        invokeNative {
            CrashDetect.processDeviceContextData(timestamp, state, ts, size, data.toByteArray())
        }

    override fun processSteps(data: SensorData): AccidentState = invokeNative {
        // The step count comes from the stepsTaken extension on SensorData.
        CrashDetect.processSteps(data.timestamp, data.stepsTaken)
    }

    override fun destroy() {
        CrashDetect.destroy()
    }

    /**
     * Returns the native DeviceContext as it is, with no AccidentState mapping.
     */
    override fun trimmedDeviceContext(
        timestamp: Long,
        state: Long,
        ts: Long,
        size: Char,
        data: List<Byte>,
        isNewFormat: Boolean
    ): DeviceContext {
        return CrashDetect.trimmedDeviceContext(
            timestamp,
            state,
            ts,
            size,
            data.toByteArray(),
            isNewFormat
        )
    }

    /**
     * Starts from deviceState.state and threads the int through the IMU, connected, paired and
     * high-battery setters in that order. Each setter receives the previous setter's result, so
     * the returned int is the high-battery setter's output built on the earlier three.
     */
    override fun setDeviceState(deviceState: DeviceState): Int {
        val defaultState = deviceState.state
        val hasIMUState = setDeviceHasIMUState(
            deviceState = deviceState,
            currentState = defaultState,
        )
        val isConnectedState = setDeviceConnectedState(
            deviceState = deviceState,
            currentState = hasIMUState,
        )
        val isPairedState = setDevicePairedState(
            deviceState = deviceState,
            currentState = isConnectedState,
        )
        val isHighBatteryState = setDeviceHighBatteryState(
            deviceState = deviceState,
            currentState = isPairedState,
        )

        return isHighBatteryState
    }

    /**
     * Each set*State method passes the caller's current int and one boolean from deviceState to
     * CrashDetect and returns the new int.
     */
    override fun setDeviceHasIMUState(deviceState: DeviceState, currentState: Int): Int {
        return CrashDetect.deviceIMUSetState(currentState, deviceState.hasIMU)
    }

    override fun setDeviceConnectedState(deviceState: DeviceState, currentState: Int): Int {
        return CrashDetect.deviceConnectedSetState(currentState, deviceState.isDeviceConnected)
    }

    override fun setDevicePairedState(deviceState: DeviceState, currentState: Int): Int {
        return CrashDetect.devicePairedSetState(currentState, deviceState.isDevicePaired)
    }

    override fun setDeviceHighBatteryState(deviceState: DeviceState, currentState: Int): Int {
        return CrashDetect.deviceHighBatterySetState(currentState, deviceState.isBatteryHigh)
    }
    override fun getActivityStateByConfidence(confidenceArray: IntArray): Int {
        return CrashDetect.getActivityStateByConfidence(confidenceArray)
    }

    /**
     * Maps the native int with AccidentState.fromInt and then orDefault, so callers always get a
     * non-null AccidentState.
     */
    private fun invokeNative(action: () -> Int): AccidentState =
        AccidentState.fromInt(action()).orDefault()
}
