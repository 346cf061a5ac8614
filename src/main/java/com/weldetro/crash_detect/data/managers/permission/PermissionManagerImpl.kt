/*
 * Answers whether the app currently holds runtime permissions by comparing
 * ContextCompat.checkSelfPermission results with PackageManager.PERMISSION_GRANTED, either for one
 * permission name or for a whole list.
 */
package com.weldetro.crash_detect.data.managers.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.weldetro.crash_detect.domain.manager.permission.PermissionManager

class PermissionManagerImpl(private val context: Context) : PermissionManager {
    override fun hasPermission(permission: String): Boolean = (ContextCompat
        .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)

    override fun hasPermissions(permissions: List<String>): Boolean {
        permissions.forEach {
            (ContextCompat
                .checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED).also {
                    result ->
                if (result) {
                    // Returns false at the first permission that is not granted. An empty list
                    // never enters the loop and yields true.
                    return false
                }
            }
        }
        return true
    }
}
