/*
 * Holds one unit's id, display name, device type, update flag and changeable checked state.
 */
package com.weldetro.smartset.mvp.unit_select.adapter.items

import com.weldetro.smartset.device.services.configs.DeviceType

data class UnitItem(
    val id: String,
    val name: String,
    val type: DeviceType,
    val needToUpdate: Boolean = false,
    var isChecked: Boolean = false
) {
    /**
     * Compares every field except needToUpdate, so items that differ only in that flag count as
     * equal content.
     */
    fun isContentEqual(other: UnitItem): Boolean {
        return id == other.id
                && name == other.name
                && type == other.type
                && isChecked == other.isChecked
    }
}
