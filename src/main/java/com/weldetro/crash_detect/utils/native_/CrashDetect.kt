/*
 * Exposes the native crash-detect library through static JNI entry points. Sensor, location, step,
 * activity and device-context samples go in as primitives with a timestamp from the caller. Most
 * calls return an Int, and state can be read, set or adjusted per device flag.
 */
package com.weldetro.crash_detect.utils.native_

class CrashDetect {
    companion object {
        /**
         * Runs once, when the companion is first initialised and before any external function can
         * run; a missing library makes System.loadLibrary throw UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("crash-detect")
        }

        @JvmStatic
        external fun init()

        @JvmStatic
        external fun destroy()

        @JvmStatic
        external fun reset(timestamp: Long, reason: Int)

        @JvmStatic
        external fun getVersion(): Int

        @JvmStatic
        external fun processOrientation(timestamp: Long, qw: Double, qx: Double, qy: Double, qz: Double): Int

        @JvmStatic
        external fun processLocation(timestamp: Long, latitude: Double, longitude: Double, altitude: Int): Int

        @JvmStatic
        external fun processGyroState(timestamp: Long, x: Double, y: Double, z: Double): Int

        @JvmStatic
        external fun processAccState(timestamp: Long, x: Double, y: Double, z: Double): Int

        @JvmStatic
        external fun processDeviceContextData(
            timestamp: Long,
            state: Long,
            ts: Long,
            dataSize: Char,
            data: ByteArray?
        ) : Int

        /**
         * Unlike the others, this returns an object built on the native side, so DeviceContext's
         * constructor and field types form part of this boundary.
         */
        @JvmStatic
        external fun trimmedDeviceContext(
            timestamp: Long,
            state: Long,
            ts: Long,
            dataSize: Char,
            data: ByteArray?,
            isNewFormat: Boolean
        ) : DeviceContext

        @JvmStatic
        external fun processSteps(timestamp: Long, steps: Int): Int

        @JvmStatic
        external fun processActivityState(timestamp: Long, state: Int): Int

        @JvmStatic
        external fun getState() : Int

        @JvmStatic
        external fun setState(state: Int) : Int

        /**
         * Each of these four takes a state value and a flag and returns an Int, and nothing here
         * keeps the result.
         */
        @JvmStatic
        external fun deviceConnectedSetState(state: Int, isConnected: Boolean) : Int

        @JvmStatic
        external fun deviceHighBatterySetState(state: Int, isHighBattery: Boolean) : Int

        @JvmStatic
        external fun devicePairedSetState(state: Int, paired: Boolean) : Int

        @JvmStatic
        external fun deviceIMUSetState(state: Int, hasIMU: Boolean) : Int

        @JvmStatic
        external fun getActivityStateByConfidence(confidenceArray: IntArray) : Int

    }
}
