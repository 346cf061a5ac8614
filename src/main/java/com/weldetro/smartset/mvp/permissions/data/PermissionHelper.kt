/*
 * Reports true when no required permission in the request is ungranted; optional ones are ignored,
 * and an empty list yields true.
 */
package com.weldetro.smartset.mvp.permissions.data

import android.content.Context
import com.weldetro.smartset.utils.permissions.PermissionsUtils

fun PermissionRequest.isPermissionsGranted(context: Context): Boolean =
    permissionsList.none {
      !PermissionsUtils.checkPermission(context, it.type) && it.isRequired
    }
