/*
 * Maps the app's PermissionType values to Android manifest permission strings, then checks,
 * requests or asks about a rationale through PermissionsManager. getListOfPermissions is the
 * shared translation step: askPermission, canAskPermission, shouldShowRationale and getPermission
 * all go through it, while checkPermission repeats the same mapping inline. Some types expand to
 * two permissions, and on Tiramisu and later the storage types switch to media audio or drop out
 * entirely.
 */
package com.weldetro.smartset.utils.permissions

import android.Manifest
import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.weldetro.smartset.utils.ManufacturerUtil
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.PermissionType.*
import com.weldetro.smartset.utils.system.Sdk

object PermissionsUtils {
    /**
     * Returns true when the type is granted; for types backed by two permissions, both must be
     * granted.
     */
    fun checkPermission(context: Context?, type: PermissionType) = when (type) {
        CAMERA -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.CAMERA)
        READ_CONTACTS -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_CONTACTS)
        CALL_NUMBER -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.CALL_PHONE)
        READ_EXTERNAL_STORAGE ->  if (Sdk.ATLEAST_TIRAMISU) PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_MEDIA_AUDIO)
                                    else PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Counts as granted on Tiramisu and later even without the permission, matching
        // getListOfPermissions, which requests nothing for this type there.
        WRITE_EXTERNAL_STORAGE -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Sdk.ATLEAST_TIRAMISU
        ACTIVITY -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
        BLUETOOTH -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT) && PermissionsManager.getInstance().hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
        LOCATION -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        RECORDING -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.RECORD_AUDIO)
        POST_NOTIFICATIONS -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
        READ_PHONE_STATE -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_PHONE_STATE)
        BACKGROUND_LOCATION -> PermissionsManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Not a manifest permission: it is checked through ManufacturerUtil, and a null context
        // reads as not granted.
        BATTERY_OPTIMIZATION -> context != null && ManufacturerUtil.isIgnoringBatteryOptimizations(context)
    }

    fun askPermission(
            activity: Activity?,
            action: PermissionsResultAction,
            permissions: List<PermissionType>
    ) {
        // Types that map to no string are dropped, so the array can be shorter than the input;
        // duplicates are kept, for example [LOCATION, LOCATION] gives four strings.
        val listOfPermissions = getListOfPermissions(permissions)
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity, listOfPermissions.toTypedArray(), action)
    }

    fun askPermission(activity: Activity?, action: PermissionsResultAction, vararg permissions: PermissionType) {
        val list = ArrayList<PermissionType>()
        for (type in permissions) {
            list.add(type)
        }
        askPermission(activity, action, list)
    }

    /**
     * fragment.activity is null when the fragment is not attached, and that null is passed
     * straight through to the request.
     */
    fun askPermission(fragment: Fragment, action: PermissionsResultAction, vararg permissions: PermissionType) {
        askPermission(fragment.activity, action, *permissions)
    }

    /**
     * True as soon as any translated permission wants a rationale; an empty list, or one whose
     * types translate to nothing, gives false.
     */
    fun canAskPermission(fragment: Fragment, permissions: List<PermissionType>): Boolean {
        val listOfPermissions = getListOfPermissions(permissions)
        for (s in listOfPermissions)
            if (fragment.shouldShowRequestPermissionRationale(s))
                return true
        return false
    }

    /**
     * Same check as canAskPermission, but asked of the activity instead of a fragment.
     */
    fun shouldShowRationale(activity: Activity, permissions: List<PermissionType>): Boolean {
        val listOfPermissions = getListOfPermissions(permissions)
        for (s in listOfPermissions)
            if (activity.shouldShowRequestPermissionRationale(s))
                return true
        return false
    }

    /**
     * Expands types in input order: BLUETOOTH and LOCATION add two strings each,
     * WRITE_EXTERNAL_STORAGE adds none on Tiramisu and later, and BATTERY_OPTIMIZATION reaches the
     * empty else branch and adds none.
     */
    fun getListOfPermissions(permissions: List<PermissionType>): List<String> {
        val list = mutableListOf<String>()
        for (type in permissions) {
            when (type) {
                CAMERA -> list.add(Manifest.permission.CAMERA)
                READ_CONTACTS -> list.add(Manifest.permission.READ_CONTACTS)
                CALL_NUMBER -> list.add(Manifest.permission.CALL_PHONE)
                READ_EXTERNAL_STORAGE -> {
                    // On Tiramisu and later, reading storage is requested as READ_MEDIA_AUDIO, the
                    // same permission that checkPermission tests.
                    if (Sdk.ATLEAST_TIRAMISU) list.add(Manifest.permission.READ_MEDIA_AUDIO)
                    else list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                WRITE_EXTERNAL_STORAGE -> {
                    if (!Sdk.ATLEAST_TIRAMISU) list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                ACTIVITY -> list.add(Manifest.permission.ACTIVITY_RECOGNITION)
                BLUETOOTH -> {
                    list.add(Manifest.permission.BLUETOOTH_CONNECT)
                    list.add(Manifest.permission.BLUETOOTH_SCAN)
                }
                LOCATION -> {
                    list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    list.add(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                RECORDING -> list.add(Manifest.permission.RECORD_AUDIO)
                POST_NOTIFICATIONS -> list.add(Manifest.permission.POST_NOTIFICATIONS)
                READ_PHONE_STATE -> list.add(Manifest.permission.READ_PHONE_STATE)
                BACKGROUND_LOCATION -> list.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                else -> {
                }
            }
        }
        return list
    }

    fun getPermission(permission: PermissionType): String? {
        // Returns only the first string, so BLUETOOTH gives BLUETOOTH_CONNECT and LOCATION gives
        // ACCESS_COARSE_LOCATION; types that expand to nothing give null.
        return getListOfPermissions(listOf(permission)).firstOrNull()
    }
}
