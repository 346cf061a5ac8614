/*
 * Bundles what creating a ride takes: service mode, a simulated flag, optional device info,
 * algorithm versions and phone details.
 */
package com.weldetro.crash_detect.domain.models.ride.param

import com.weldetro.crash_detect.presentation.service.ServiceMode

data class CreateRideParam(
    val mode: ServiceMode,
    val simulated: Boolean,
    val deviceInfo: DeviceInfo?,
    val algorithm: Algorithm,
    val phone: Phone
)
