/*
 * Lets a permission screen ask its host to show settings or move on.
 */
package com.weldetro.smartset.mvp.permissions

import com.weldetro.smartset.utils.PermissionType

interface PermissionCallback {

  fun showSettings(permissionType: PermissionType, block: () -> Unit)

  fun openNextScreen()
}
