/*
 * Publishes orientation readings as a flow whose rate can be changed through
 * requestFrequencyUpdate, with a shared default rate constant.
 */
package com.weldetro.crash_detect.domain.datasource.sensor

import com.weldetro.crash_detect.domain.models.sensor.OrientationData
import kotlinx.coroutines.flow.Flow

interface OrientationProvider {
    val orientation: Flow<OrientationData>

    fun requestFrequencyUpdate(frequency: Int)

    companion object {
        const val DEFAULT_ORIENTATION_FREQUENCY = 100
    }
}
