package com.weldetro.crash_detect.data.managers.location

import android.content.Context
import android.location.LocationManager
import com.weldetro.crash_detect.domain.manager.location.LocationServicesVerifier

/**
 * Reports whether location is enabled through LocationManager, treating a missing location service
 * as disabled.
 */
internal class LocationServicesVerifierApi28Impl(context: Context) : LocationServicesVerifier {

    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /**
     * The safe call yields null when there is no manager, and the else branch turns that into
     * false.
     */
    override fun isLocationEnabled(): Boolean = when (locationManager?.isLocationEnabled) {
        true -> true
        else -> false
    }
}
