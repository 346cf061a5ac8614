package com.bosch.myspin.serversdk;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bosch.myspin.serversdk.utils.Logger;

import java.util.List;

/**
 * Checks whether the location permission is granted.
 * <br/>
 * The fine location permission counts while the application or one of its services is in the
 * foreground, otherwise the background location permission is checked.
 */
public final class LocationPermissionChecker {
    public static final Logger.LogComponent logComponent = Logger.LogComponent.VehicleData;

    public final Context context;

    public LocationPermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Checks if the fine location permission is granted.
     *
     * @return {@code true} if the location permission is set. Otherwise, returns {@code false}.
     */
    public final boolean hasFineLocationPermission() {
        // Context.checkSelfPermission needs API 23 or later.
        boolean finePermission = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Logger.logDebug(logComponent, "LocationPermissionChecker/getRuntimeLocationPermission: " + finePermission);
        return finePermission;
    }

    /**
     * Checks the fine location permission if the application or one of its services is in the foreground,
     * otherwise the background location permission.
     *
     * @return {@code true} if the relevant location permission is granted. Otherwise, returns {@code false}.
     */
    public final boolean hasForegroundLocationPermission() {
        // In case of an application
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // If this is null, only the service check below decides.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                boolean isActivity = false;
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    // Only a process named exactly like the package counts, so a secondary process
                    // such as "package:name" does not.
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName.equals(packageName)) {
                        Logger.logDebug(logComponent, "LocationPermissionChecker/isAppInForeground: true");
                        isActivity = true;
                        break;
                    }
                }
                if (isActivity) {
                    return hasFineLocationPermission();
                }
                // The app is not in the foreground, so the check falls through to the services.
                Logger.logDebug(logComponent, "LocationPermissionChecker/isAppInForeground: false");
            }
        }
        // In case of a service
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Integer.MAX_VALUE asks for all running services. From API 26 the platform lists only
            // the caller's own services here.
            List<ActivityManager.RunningServiceInfo> asi = am.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo info : asi) {
                if (context.getPackageName().equals(info.service.getPackageName())) {
                    // One foreground service of this package is enough for fine location to
                    // decide.
                    if (info.foreground) {
                        Logger.logDebug(logComponent, "LocationPermissionChecker/isServiceRunningInForeground: Foreground service: " +
                                info.service.flattenToShortString());
                        return hasFineLocationPermission();
                    }
                }
            }
        }
        // This is reached when neither the app process nor any of its services is in the
        // foreground, or when either lookup gave nothing. Only the background permission counts
        // then; fine location is not checked.
        boolean backLocation = context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Logger.logDebug(logComponent, "LocationPermissionChecker/getRuntimeBackgroundLocationPermission: " + backLocation);
        return backLocation;
    }
}
