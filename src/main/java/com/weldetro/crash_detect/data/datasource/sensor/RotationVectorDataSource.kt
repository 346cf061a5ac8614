/*
 * Reads the rotation vector sensor through BaseSensorDataSource and turns each reading into a
 * quaternion.
 */
package com.weldetro.crash_detect.data.datasource.sensor

import android.content.Context
import android.hardware.SensorManager
import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.models.sensor.SensorData

class RotationVectorDataSource(context: Context) : BaseSensorDataSource(context) {
    override val type: SensorDataSource.SensorType = SensorDataSource.SensorType.ROTATION_VECTOR

    override fun transform(data: SensorData): SensorData {
        val q = FloatArray(4)
        // getQuaternionFromVector writes w, x, y, z into q in that order; copy keeps the timestamp
        // and other fields and replaces only values.
        SensorManager.getQuaternionFromVector(q, data.values)

        return data.copy(values = q)
    }
}
