/*
 * Reports whether location is on by checking only the GPS provider, so a device with network-only
 * location counts as off.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {
    public static Boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }
}
