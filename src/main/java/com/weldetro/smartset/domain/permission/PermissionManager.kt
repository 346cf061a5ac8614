/*
 * Answers permission checks for a single PermissionType, or for a list of them in one call.
 */
package com.weldetro.smartset.domain.permission

import com.weldetro.smartset.utils.PermissionType

interface PermissionManager {

    fun hasPermission(permission: PermissionType): Boolean

    fun hasPermissions(permissions: List<PermissionType>): Boolean

}
