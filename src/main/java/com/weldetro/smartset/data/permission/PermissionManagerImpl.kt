/*
 * Answers permission checks by passing each single check to PermissionsUtils with the held
 * Context; the list check reuses the single check and stops at the first missing permission.
 */
package com.weldetro.smartset.data.permission

import android.content.Context
import android.util.Log

import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsUtils

private const val TAG = "PermissionManagerImpl"

class PermissionManagerImpl(
    private val context: Context,
) : PermissionManager {
    override fun hasPermission(permission: PermissionType): Boolean {
        return PermissionsUtils.checkPermission(context, permission)
    }

    /**
     * Returns true for an empty list and logs at debug level only the first missing permission,
     * because the permissions after it are never checked.
     */
    override fun hasPermissions(permissions: List<PermissionType>): Boolean {
        for (permission in permissions) {
            val hasPermission = hasPermission(permission)
            if (!hasPermission) {
                Log.d(TAG, "missing permission: $permission")
                return false
            }
        }
        return true
    }
}
