/*
 * Reports whether Google Play services are usable on this device by asking GoogleApiAvailability
 * for its status against the injected context.
 */
package com.weldetro.smartset.data.google

import android.content.Context
import com.weldetro.smartset.domain.managers.google.GoogleServicesManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GoogleServicesManagerImpl(private val context: Context): GoogleServicesManager {
    override fun isGoogleServicesAvailable(): Boolean {
        // Any status other than SUCCESS yields false, including statuses the user could resolve by
        // updating or enabling the services.
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
