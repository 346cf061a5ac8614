/*
 * Contract for checking Google Play services availability, implemented by
 * GoogleServicesManagerImpl.
 */
package com.weldetro.smartset.domain.managers.google

interface GoogleServicesManager {
    fun isGoogleServicesAvailable(): Boolean
}
