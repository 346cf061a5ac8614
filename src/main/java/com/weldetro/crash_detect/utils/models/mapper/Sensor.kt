/*
 * Turns sensor readings into SensorData records whose value arrays are never shared with their
 * source.
 */
package com.weldetro.crash_detect.utils.models.mapper

import android.hardware.SensorEvent
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.domain.models.tlv.TlvType

/**
 * The copy matters because the framework may reuse event objects and their arrays for later
 * readings.
 */
fun SensorEvent.toSensorData(timestamp: Long, type: TlvType): SensorData =
    SensorData(
        timestamp,
        type,
        this.values.copyOf()
    )

fun SensorData.copyOf(): SensorData =
    SensorData(
        timestamp,
        type,
        values.copyOf()
    )
