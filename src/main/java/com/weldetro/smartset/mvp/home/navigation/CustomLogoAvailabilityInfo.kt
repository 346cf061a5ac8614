package com.weldetro.smartset.mvp.home.navigation

import com.weldetro.smartset.device.services.configs.DeviceType

/**
 * Information about availability of custom logo feature
 */
data class CustomLogoAvailabilityInfo(
    val isAvailable: Boolean,
    val deviceType: DeviceType?
)
