/*
 * Maps the crash-detection service's mode to its on-screen option; any mode other than MANUAL or
 * AUTO falls back to AUTO.
 */
package com.weldetro.smartset.mvp.crash_detection.mode.models

import com.weldetro.crash_detect.presentation.service.ServiceMode

fun ServiceMode.toUIData() = when (this) {
    ServiceMode.MANUAL -> ServiceModeUIData.MANUAL
    ServiceMode.AUTO -> ServiceModeUIData.AUTO
    else -> ServiceModeUIData.AUTO
}
