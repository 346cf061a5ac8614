/*
 * Adapts a lambda into a SensorEventListener that passes on only non-null events and ignores
 * accuracy changes.
 */
package com.weldetro.crash_detect.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

internal inline fun sensorChanged(
    crossinline block: (SensorEvent) -> Unit
) = object : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) block(event)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
