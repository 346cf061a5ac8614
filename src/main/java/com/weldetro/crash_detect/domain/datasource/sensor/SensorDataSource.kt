/*
 * Abstracts one sensor stream: readings reach consumers through the data flow or a registered
 * callback, start and stop bracket collection, and dump returns the buffered readings.
 */
package com.weldetro.crash_detect.domain.datasource.sensor

import com.weldetro.crash_detect.domain.models.sensor.SensorData
import kotlinx.coroutines.flow.Flow

interface SensorDataSource {
    /**
     * Kinds of sensor an implementation can stand for.
     */
    enum class SensorType {
        ACCELEROMETER,
        GYROSCOPE,
        MAGNETOMETER,
        ROTATION_VECTOR,
        STEP_DETECTOR,
        STEP_COUNTER
    }

    val data: Flow<SensorData>
    val lastData: SensorData?

    fun start()
    fun stop()

    fun sensorUpdated(callback: (SensorData) -> Unit)

    /**
     * Changes the sampling rate; DEFAULT_SENSOR_FREQUENCY is the shared default.
     */
    fun updateFrequency(frequency: Int)

    // returns the buffered sensor readings
    fun dump(): List<SensorData>

    companion object {
        const val DEFAULT_SENSOR_FREQUENCY = 100
    }
}
