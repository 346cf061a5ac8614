/*
 * Checks whether permissions named by string are granted, singly or as a list.
 */
package com.weldetro.crash_detect.domain.manager.permission

interface PermissionManager {

    fun hasPermission(permission: String): Boolean

    fun hasPermissions(permissions: List<String>): Boolean

}
