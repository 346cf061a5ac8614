/*
 * Answers synchronously whether location services are enabled, as a Boolean.
 */
package com.weldetro.crash_detect.domain.manager.location

interface LocationServicesVerifier {

    fun isLocationEnabled(): Boolean
}
