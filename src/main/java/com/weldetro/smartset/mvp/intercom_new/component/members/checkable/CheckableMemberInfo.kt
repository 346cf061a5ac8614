/*
 * Pairs a member with a checked flag, unchecked by default, for selection lists.
 */
package com.weldetro.smartset.mvp.intercom_new.component.members.checkable

import com.pelrorel.voip.core.group.domain.MemberInfo

data class CheckableMemberInfo(
    val memberInfo: MemberInfo,
    val isChecked: Boolean = false
)
