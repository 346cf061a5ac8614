/*
 * Defines the intercom group row model and how it is built from a GroupInfo. toGroupItem copies
 * the group fields, adds the selection flag and turns the size into member-count text. DiffUtil
 * then uses the id for identity and data-class equality for content, so any changed field rebinds
 * the row.
 */
package com.weldetro.smartset.mvp.intercom_new.component.groups

import androidx.recyclerview.widget.DiffUtil
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.mvp.intercom_new.model.typeTextRes

data class GroupItem(
    val id: String,
    val isSelected: Boolean,
    val hasActiveCall: Boolean,
    val membersCount: String?,
    val name: String,
    val isDefault: Boolean,
    val logoUrl: String?,
    val groupTypeText: Int,
    val groupType: IntercomType,
) {
    companion object {
        /**
         * Identity is the id alone, so a renamed or reselected group counts as a changed row, not
         * a removed one plus an inserted one.
         */
        val diffCallback = object : DiffUtil.ItemCallback<GroupItem>() {
            override fun areItemsTheSame(
                oldItem: GroupItem,
                newItem: GroupItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: GroupItem,
                newItem: GroupItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}

/**
 * Public mesh and bluetooth rows get a null membersCount; for example, a size-5 group gives "5",
 * while the bluetooth row gives null and is later shown without the members icon.
 */
internal fun GroupInfo.toGroupItem(isSelected: Boolean) =
    GroupItem(
        id = id,
        isSelected = isSelected,
        hasActiveCall = hasActiveCall,
        membersCount = size.takeIf { id != GroupInfo.PublicMesh.id && id != "bluetooth" }?.toString(),
        name = name,
        isDefault = isDefault,
        logoUrl = logoUrl,
        groupTypeText = typeTextRes,
        groupType = intercomType,
    )

/**
 * Only the id, name and type are carried over.
 */
internal val GroupItem.groupRef
    get() = GroupRef(id, name, groupType)
