/*
 * Passes on step counter readings only when the running step total differs from the previous one.
 */
package com.weldetro.crash_detect.data.datasource.sensor

import android.content.Context
import com.weldetro.crash_detect.domain.datasource.sensor.SensorDataSource
import com.weldetro.crash_detect.domain.models.sensor.SensorData

class StepCounterDataSource(context: Context) : BaseSensorDataSource(context) {
    override val type: SensorDataSource.SensorType = SensorDataSource.SensorType.STEP_COUNTER

    /**
     * The counter never reports a negative total, so the first reading always counts as changed.
     */
    private var previousSteps = -1
    override fun filter(data: SensorData): Boolean {
        // For totals 120, 120, 121 this returns true, then false, then true.
        val steps = data.values[0].toInt()
        val filter = previousSteps != steps
        previousSteps = steps
        return filter
    }
}
