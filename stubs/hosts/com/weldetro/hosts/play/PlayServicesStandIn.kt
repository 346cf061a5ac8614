/*
 * Host stand-in for Google Play services on the phone (the com.google.android.gms app, which no
 * Robolectric phone has): a phone with Play services installed and up to date. A test that plays
 * such a phone names this shadow in its @Config(shadows = ...).
 */
package com.weldetro.hosts.play

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GoogleApiAvailability::class)
class PlayServicesStandIn {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
