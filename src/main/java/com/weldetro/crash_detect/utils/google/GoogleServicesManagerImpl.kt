/*
 * Answers the availability check by asking GoogleApiAvailability about the Context it holds.
 */
package com.weldetro.crash_detect.utils.google

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GoogleServicesManagerImpl(
    private val context: Context
) : GoogleServicesManager {

    override fun isGoogleServicesAvailable(): Boolean {
        // Any result other than SUCCESS yields false, including one that only needs an update.
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
