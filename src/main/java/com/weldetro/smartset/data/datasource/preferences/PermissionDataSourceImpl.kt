/*
 * Remembers which permission types have already been requested by keeping their enum names in one
 * string set in SharedPreferences.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.preferences.PermissionDataSource
import com.weldetro.smartset.utils.PermissionType

private const val PERMISSION_ASKED_BEFORE = "PERMISSION_ASKED_BEFORE"

class PermissionDataSourceImpl(
    private val preferences: SharedPreferences
) : PermissionDataSource {

    override fun setAskedBefore(permissionType: PermissionType) {
        // Builds a new set from the stored one rather than editing it in place, and a set holds
        // one entry however often the same type is added.
        val newSet = getSetOfPermissions() + setOf(permissionType.name)
        preferences.edit()
            .putStringSet(PERMISSION_ASKED_BEFORE, newSet)
            .apply()
    }

    override fun askedBefore(permissionType: PermissionType): Boolean {
        return getSetOfPermissions().contains(permissionType.name)
    }

    private fun getSetOfPermissions(): Set<String> {
        // A missing key reads as an empty set, so every type counts as not asked yet.
        return preferences.getStringSet(PERMISSION_ASKED_BEFORE, null) ?: emptySet()
    }
}
