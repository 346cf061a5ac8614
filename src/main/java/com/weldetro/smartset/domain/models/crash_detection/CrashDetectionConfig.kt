/*
 * Crash detection settings whose fields default to null, so an unset value differs from false.
 */
package com.weldetro.smartset.domain.models.crash_detection

import com.weldetro.crash_detect.presentation.service.ServiceMode

data class CrashDetectionConfig(
    val enabled: Boolean? = null,
    val method: ServiceMode? = null
)
