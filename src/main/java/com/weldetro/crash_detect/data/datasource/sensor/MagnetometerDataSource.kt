/*
 * Magnetometer source that reuses all of the base class's registration, interval filtering and
 * buffering, and supplies only its sensor type.
 */
package com.weldetro.crash_detect.data.datasource.sensor

import android.content.Context

import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource

class MagnetometerDataSource(context: Context) : BaseSensorDataSource(context) {

    override val type = SensorDataSource.SensorType.MAGNETOMETER

}
