/*
 * Declares a single check for whether Google Play services can be used.
 */
package com.weldetro.crash_detect.utils.google

interface GoogleServicesManager {
    fun isGoogleServicesAvailable(): Boolean
}
