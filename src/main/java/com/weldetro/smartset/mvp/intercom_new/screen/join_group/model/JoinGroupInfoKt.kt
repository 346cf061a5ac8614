@file:JvmName("JoinGroupInfoKt")

package com.weldetro.smartset.mvp.intercom_new.screen.join_group.model

import com.weldetro.smartset.R
import com.pelrorel.voip.core.group.domain.IntercomType

val JoinGroupInfo.placeholderImageDrawableRes: Int
    get() = when (type) {
        IntercomType.DMC -> R.drawable.ic_intercom_dmc
        IntercomType.VOIP -> R.drawable.ic_intercom_cellular_voip
        IntercomType.BLUETOOTH -> R.drawable.ic_intercom_bluetooth
    }
