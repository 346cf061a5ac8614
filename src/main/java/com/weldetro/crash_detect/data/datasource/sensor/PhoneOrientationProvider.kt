/*
 * Builds device orientation by pairing accelerometer and magnetometer readings and turning each
 * pair into a rotation matrix that travels with the accelerometer timestamp.
 */
package com.weldetro.crash_detect.data.datasource.sensor

import android.hardware.SensorManager
import com.weldetro.crash_detect.domain.datasource.sensor.OrientationProvider
import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.models.sensor.OrientationData
import com.weldetro.crash_detect.utils.getInterval
import com.weldetro.crash_detect.utils.toDoubleArray
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

class PhoneOrientationProvider(
    accelerometerDataSource: SensorDataSource,
    magnetometerDataSource: SensorDataSource
) : OrientationProvider {

    private var updateInterval = getInterval(100)
    /**
     * zip pairs readings one-to-one in arrival order, so the n-th accelerometer sample meets the
     * n-th magnetometer sample and output runs only as fast as the slower sensor.
     */
    override val orientation: Flow<OrientationData> = accelerometerDataSource.data.zip(
        magnetometerDataSource.data
    ) { accelerometerData, magnetometerData ->
        val R = FloatArray(9)
        // Fills R as a row-major 3x3 matrix; the inclination matrix is not wanted, hence null.
        SensorManager.getRotationMatrix(R, null, accelerometerData.values, magnetometerData.values)
        OrientationData(
            timestamp = accelerometerData.timestamp,
            matrix = R.toDoubleArray()
        )
    }

    override fun requestFrequencyUpdate(frequency: Int) {
        updateInterval = getInterval(frequency)
    }
}
