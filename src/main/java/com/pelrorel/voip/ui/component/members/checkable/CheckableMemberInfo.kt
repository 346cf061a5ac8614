/*
 * Holds a group member together with whether it is ticked in a checkable list.
 */
package com.pelrorel.voip.ui.component.members.checkable

import com.pelrorel.voip.core.group.domain.MemberInfo

data class CheckableMemberInfo(
        val memberInfo: MemberInfo,
        val isChecked: Boolean = false
)
