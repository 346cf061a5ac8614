/*
 * Crash detection settings whose two fields both default to null, so callers may set either one
 * alone.
 */
package com.weldetro.smartset.data.datasource.network.models.registration.param

data class CrashDetectionConfigParam(
    val enabled: Boolean? = null,
    val method: String? = null
)
