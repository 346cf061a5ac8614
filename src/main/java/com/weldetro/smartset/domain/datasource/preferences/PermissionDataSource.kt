/*
 * Tracks, for each PermissionType, whether it was asked before; the setter takes no Boolean.
 */
package com.weldetro.smartset.domain.datasource.preferences

import com.weldetro.smartset.utils.PermissionType

interface PermissionDataSource {

    fun askedBefore(permissionType: PermissionType): Boolean
    fun setAskedBefore(permissionType: PermissionType)

}
