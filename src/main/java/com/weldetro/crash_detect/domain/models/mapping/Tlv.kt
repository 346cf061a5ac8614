/*
 * Maps each sensor kind to the TLV record type used to tag it.
 */
package com.weldetro.crash_detect.domain.models.mapping

import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.models.tlv.TlvType

fun SensorDataSource.SensorType.toTlvType() = when(this){
    SensorDataSource.SensorType.ACCELEROMETER -> TlvType.ACCELEROMETER
    SensorDataSource.SensorType.GYROSCOPE -> TlvType.GYROSCOPE
    // Rotation-vector samples are tagged as ORIENTATION. Any sensor kind not listed here becomes
    // UNKNOWN.
    SensorDataSource.SensorType.ROTATION_VECTOR -> TlvType.ORIENTATION
    SensorDataSource.SensorType.STEP_COUNTER -> TlvType.STEP_COUNTER
    else -> TlvType.UNKNOWN
}
