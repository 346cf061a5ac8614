/*
 * Maps the app's sensor types to the Android Sensor type constants.
 */
package com.weldetro.crash_detect.data.mapping

import android.hardware.Sensor

import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource

/**
 * The when is exhaustive over the enum, so adding a SensorType constant stops compilation until it
 * is mapped here.
 */
internal fun SensorDataSource.SensorType.toNative() = when (this) {
    SensorDataSource.SensorType.ACCELEROMETER -> Sensor.TYPE_ACCELEROMETER
    SensorDataSource.SensorType.GYROSCOPE -> Sensor.TYPE_GYROSCOPE
    SensorDataSource.SensorType.MAGNETOMETER -> Sensor.TYPE_MAGNETIC_FIELD
    SensorDataSource.SensorType.ROTATION_VECTOR -> Sensor.TYPE_ROTATION_VECTOR
    SensorDataSource.SensorType.STEP_DETECTOR -> Sensor.TYPE_STEP_DETECTOR
    SensorDataSource.SensorType.STEP_COUNTER -> Sensor.TYPE_STEP_COUNTER
}
