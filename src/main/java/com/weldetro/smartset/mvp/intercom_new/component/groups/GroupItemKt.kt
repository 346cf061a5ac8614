@file:JvmName("GroupItemKt")

package com.weldetro.smartset.mvp.intercom_new.component.groups

import com.weldetro.smartset.mvp.intercom_new.model.GroupRef
import com.weldetro.smartset.mvp.intercom_new.model.typeTextRes
import com.pelrorel.voip.core.group.domain.GroupInfo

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

internal val GroupItem.groupRef
    get() = GroupRef(id, name, groupType)
