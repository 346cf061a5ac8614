/*
 * The phone's motion sensors on a ride (Robolectric's SensorManager shadow): an accelerometer, a
 * gyroscope and a rotation vector, added to the phone when this is made (before the app looks for
 * them). Each second of riding hands the app's listeners 100 samples of each, then lets the app run
 * through [pump]. Used by the start command (`impact`) and the tests.
 */
package com.weldetro.hosts.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

class RideSensors(private val pump: (Long) -> Unit) {

    private val sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
    private val sensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR)
        .associateWith { ShadowSensor.newInstance(it).also(shadowOf(sensorManager)::addSensor) }
    private var sampleNs = 1_000_000_000L

    /** [seconds] of riding as the phone's sensors report it at 100 Hz; with [impact], a 7 g hit in the first second. */
    fun ride(seconds: Int, impact: Boolean = false) = repeat(seconds) { s ->
        repeat(100) { i ->
            val g = if (impact && s == 0 && i == 50) 7f else 1f
            sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, g * 9.81f)
            sense(Sensor.TYPE_GYROSCOPE, 0f, 0f, 0f)
            sense(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0f, 1f)
            sampleNs += 10_000_000
        }
        pump(300)
    }

    private fun sense(type: Int, vararg values: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensors.getValue(type)).setValues(values).setTimestamp(sampleNs).build()
    )
}
