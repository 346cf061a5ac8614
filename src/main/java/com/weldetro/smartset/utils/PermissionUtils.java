/*
 * Static helpers that check or request Android runtime permissions through the shared
 * PermissionsManager instance. The check methods return the manager's answer for one permission or
 * for a fixed group. The ask methods give the caller's result action to the manager together with
 * a fixed permission list. Most permission sets have both a check method and an ask method, so a
 * caller can test a set first and then request that same set.
 */
package com.weldetro.smartset.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.weldetro.smartset.utils.permissions.PermissionsManager;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;

public class PermissionUtils {
    public static boolean checkReadContactsPermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity,Manifest.permission.READ_CONTACTS);
    }
    /**
     * CALL_PHONE is checked here and requested by askCallPhonePermission.
     */
    public static boolean checkCallPhonePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity,Manifest.permission.CALL_PHONE);
    }

    public static boolean checkReadPhoneStatePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkCameraPermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity,Manifest.permission.CAMERA);
    }
    /**
     * Queries READ_CONTACTS and READ_EXTERNAL_STORAGE as one group through hasAllPermissions.
     * askAllNecesseryPermission requests the same pair.
     */
    public static boolean checkAllPermission(Activity activity){
        return PermissionsManager.getInstance().hasAllPermissions(activity,new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.READ_EXTERNAL_STORAGE});
    }
    public static boolean checkReadExternalStoragePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkWriteExternalStoragePermission(Activity activity){
        return PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Each ask method builds a new array on every call and passes the caller's action through
     * unchanged. What happens when a permission is already granted is decided by the manager.
     */
    public static void askWriteExternalStoragePermission(Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
    }

    public static void askReadContactsPermission(Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.READ_CONTACTS}, action);
    }

    public static void askCameraPermission(Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.CAMERA}, action);
    }


    public static void askReadPhoneStatePermission(Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,new String[]{Manifest.permission.READ_PHONE_STATE}, action);
    }

    public static void askCallPhonePermission(Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,new String[]{Manifest.permission.CALL_PHONE}, action);
    }


    public static void askAllNecesseryPermission( Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.READ_EXTERNAL_STORAGE}, action);
    }
    /**
     * Asks only to read external storage; writing is requested separately by
     * askWriteExternalStoragePermission.
     */
    public static void askExternalStoragePermission( Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, action);
    }

    public static void askLocationPermission( Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, action);
    }
    /**
     * Takes a Context rather than an Activity, so location can be checked from places without an
     * activity, unlike the matching askLocationPermission.
     */
    public static boolean checkLocationPermission( Context context){
        return PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Requests fine location, external storage writing and activity recognition together in one
     * manager call, in this order.
     */
    public static void askPhoneAndLocationAndWritePermissionForHomeActivity(Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACTIVITY_RECOGNITION}, action);
    }

    /**
     * Makes the same request as the method above without ACTIVITY_RECOGNITION, for callers that
     * need only location and storage writing.
     */
    public static void askLocationAndWritePermissionForHomeActivity(Activity activity, PermissionsResultAction action){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
    }
}
