/*
 * Checks whether a single permission, or a list of permissions, is granted.
 */
package com.weldetro.smartset.domain.managers.permission

import com.weldetro.smartset.utils.PermissionType

interface PermissionManager {
    fun hasPermission(permission: PermissionType): Boolean
    fun hasPermissions(permissions: List<PermissionType>): Boolean
}
