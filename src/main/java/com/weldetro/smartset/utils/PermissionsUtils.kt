/*
 * Translates the app's PermissionType values into Android manifest permission strings and hands
 * checking and requesting them to the PermissionsManager singleton. checkPermission and
 * getListOfPermissions each map every type and must stay in step: Bluetooth and location need two
 * permissions and count as granted only when both are, and the storage types switch permissions
 * from TIRAMISU on. The askPermission overloads funnel fragments and varargs into the list form,
 * which resolves the strings once and passes them with the caller's result action. Both rationale
 * checks return true at the first resolved permission that would show one.
 */
package com.weldetro.smartset.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import com.weldetro.smartset.utils.permissions.PermissionsManager
import com.weldetro.smartset.utils.permissions.PermissionsResultAction

/**
 * Class to encapsulate permissions checking.
 * */
object PermissionsUtils {

    /**
     * Types guarded by an if fall through to the final true when granted; the other types return
     * the manager's answer directly.
     */
    fun checkPermission(context: Context?, type: PermissionType): Boolean {
        when (type) {
            PermissionType.CAMERA -> {
                if (!PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.CAMERA)
                ) {
                    return false
                }
            }
            PermissionType.READ_CONTACTS -> {
                if (!PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.READ_CONTACTS)
                ) {
                    return false
                }
            }
            PermissionType.CALL_NUMBER -> {
                if (!PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.CALL_PHONE)
                ) {
                    return false
                }
            }
            PermissionType.READ_EXTERNAL_STORAGE -> {
                // From TIRAMISU on, audio media access is checked in place of the broad storage
                // permission, so on API 33 this asks about READ_MEDIA_AUDIO.
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.READ_MEDIA_AUDIO)
                }

            }
            PermissionType.WRITE_EXTERNAL_STORAGE -> {
                // The write permission only counts below TIRAMISU; on API 33 and up this branch
                // cannot fail, matching getListOfPermissions, which requests nothing for this type
                // there.
                if (!PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                ) {
                    return false
                }
            }
            PermissionType.ACTIVITY -> {
                return PermissionsManager.getInstance()
                    .hasPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
            }
            // Connect and scan must both be granted; either one missing makes the type count as
            // denied.
            PermissionType.BLUETOOTH -> {
                if (!PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    ||
                    !PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                ) {
                    return false
                }
            }
            // Coarse and fine are both required, so a user who grants only approximate location
            // still fails this check.
            PermissionType.LOCATION -> {
                if (!PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    ||
                    !PermissionsManager.getInstance()
                        .hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    return false
                }
            }
            PermissionType.RECORDING -> {
                return PermissionsManager.getInstance()
                    .hasPermission(context, Manifest.permission.RECORD_AUDIO)
            }
            PermissionType.POST_NOTIFICATIONS -> {
                return PermissionsManager.getInstance()
                    .hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            }
            PermissionType.READ_PHONE_STATE -> {
                return PermissionsManager.getInstance()
                    .hasPermission(context, Manifest.permission.READ_PHONE_STATE)
            }
        }
        // Reached only when a guarded type (camera, contacts, call, write storage, Bluetooth or
        // location) passed its check.
        return true
    }

    /**
     * Every other overload ends here. An empty type list, or only WRITE_EXTERNAL_STORAGE on API 33
     * and up, produces an empty array for the manager.
     */
    fun askPermission(
        activity: Activity?,
        action: PermissionsResultAction,
        permissions: List<PermissionType>,
    ) {
        val listOfPermissions = getListOfPermissions(permissions)

        PermissionsManager.getInstance()
            .requestPermissionsIfNecessaryForResult(
                activity,
                listOfPermissions.toTypedArray(),
                action
            )
    }

    /**
     * Copies the varargs into a list so the list overload does the mapping and the request.
     */
    fun askPermission(
        activity: Activity?,
        action: PermissionsResultAction,
        vararg permissions: PermissionType,
    ) {
        val list = mutableListOf<PermissionType>()
        permissions.forEach {
            list.add(it)
        }
        askPermission(activity, action, list)
    }

    /**
     * fragment.activity is null while the fragment is detached, and that null is passed on as the
     * activity.
     */
    fun askPermission(
        fragment: Fragment,
        action: PermissionsResultAction,
        vararg permissions: PermissionType,
    ) {
        askPermission(fragment.activity as Activity?, action, *permissions)
    }

    /**
     * Returns true only when the fragment would show a rationale for at least one mapped
     * permission, stopping at the first; an empty list gives false.
     */
    fun canAskPermission(
        fragment: Fragment,
        permissions: List<PermissionType>,
    ): Boolean {
        val listOfPermissions = getListOfPermissions(permissions)
        listOfPermissions.forEach {
            if (fragment.shouldShowRequestPermissionRationale(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Same scan as canAskPermission, but asked of an Activity so it works without a fragment.
     */
    fun shouldShowRationale(
        activity: Activity,
        permissions: List<PermissionType>,
    ): Boolean {
        val listOfPermissions = getListOfPermissions(permissions)
        listOfPermissions.forEach {
            if (activity.shouldShowRequestPermissionRationale(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Expands each type into its manifest strings in input order; a type may add zero, one or two
     * entries and duplicate types give duplicate strings, e.g. [LOCATION, CAMERA] yields three.
     */
    private fun getListOfPermissions(
        permissions: List<PermissionType>,
    ): MutableList<String> {
        val listOfPermissions = mutableListOf<String>()
        permissions.forEach {
            when (it) {
                PermissionType.CAMERA -> {
                    listOfPermissions.add(Manifest.permission.CAMERA)
                }
                PermissionType.READ_CONTACTS -> {
                    listOfPermissions.add(Manifest.permission.READ_CONTACTS)
                }

                PermissionType.CALL_NUMBER -> {
                    listOfPermissions.add(Manifest.permission.CALL_PHONE)
                }

                PermissionType.READ_EXTERNAL_STORAGE -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOfPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    } else {
                        listOfPermissions.add(Manifest.permission.READ_MEDIA_AUDIO)
                    }
                }

                // Adds nothing on TIRAMISU and later, so asking for only this type there sends an
                // empty array.
                PermissionType.WRITE_EXTERNAL_STORAGE -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOfPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }

                PermissionType.ACTIVITY -> {
                    listOfPermissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
                }
                PermissionType.BLUETOOTH -> {
                    listOfPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                    listOfPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
                }
                PermissionType.LOCATION -> {
                    listOfPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    listOfPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                PermissionType.RECORDING -> {
                    listOfPermissions.add(Manifest.permission.RECORD_AUDIO)
                }
                PermissionType.POST_NOTIFICATIONS -> {
                    listOfPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
                }
                PermissionType.READ_PHONE_STATE -> {
                    listOfPermissions.add(Manifest.permission.READ_PHONE_STATE)
                }
            }

        }
        return listOfPermissions
    }

}
