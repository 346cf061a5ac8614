/*
 * Extension properties that turn a GroupInfo into UI resources and into the smaller models passed
 * between screens. Each one is recomputed on every read from the group's own fields, so nothing is
 * cached or shared.
 */
package com.weldetro.smartset.mvp.intercom_new.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetro.smartset.R
import com.weldetro.smartset.mvp.intercom_new.screen.join_group.model.JoinGroupInfo
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.domain.RemoteGroup

/**
 * The when is used as an expression with no else, so the compiler rejects it until every
 * IntercomType value has a mapping here.
 */
@get:StringRes
val GroupInfo.typeTextRes: Int
    get() = when (intercomType) {
        IntercomType.DMC -> R.string.intercomNavigationBarDmc
        IntercomType.BLUETOOTH -> R.string.dmcBoostGroupsListBluetoothDescr
        IntercomType.VOIP -> R.string.voIPGroupDetailsPageCellularLabel
    }

@get:DrawableRes
val GroupInfo.placeholderIconRes: Int
    get() = when (intercomType) {
        // Only the DMC group whose id equals GroupInfo.PublicMesh.id gets the megaphone; every
        // other DMC group gets the generic DMC icon.
        IntercomType.DMC -> if (id == GroupInfo.PublicMesh.id) R.drawable.ic_megaphone else R.drawable.ic_intercom_dmc
        IntercomType.BLUETOOTH -> R.drawable.ic_intercom_bluetooth
        IntercomType.VOIP -> R.drawable.ic_intercom_cellular_voip
    }

val GroupInfo.groupRef: GroupRef
    get() = GroupRef(
        id,
        name,
        intercomType
    )

val GroupInfo.joinGroupInfo: JoinGroupInfo
    get() = JoinGroupInfo(
        id = id,
        remoteId = (this as? RemoteGroup)?.remoteId,
        title = name,
        groupImage = logoUrl,
        membersCount = size.toString(),
        type = intercomType
    )
