/*
 * Pairs a feature with the lowest firmware version that supports it and a flag for use without a
 * device.
 */
package com.weldetro.smartset.domain.models.device

import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

data class SupportedFeature(
    val featureType: Feature,
    val minSupportedFw: FirmwareVersion,
    val isDevicelessSupported: Boolean
)
