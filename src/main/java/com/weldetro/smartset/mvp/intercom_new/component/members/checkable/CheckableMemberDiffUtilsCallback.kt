package com.weldetro.smartset.mvp.intercom_new.component.members.checkable

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same member when the member ids match; any other change redraws the row. */
class CheckableMemberDiffUtilsCallback : DiffUtil.ItemCallback<CheckableMemberInfo>() {
    override fun areItemsTheSame(oldItem: CheckableMemberInfo, newItem: CheckableMemberInfo): Boolean =
        oldItem.memberInfo.id == newItem.memberInfo.id

    override fun areContentsTheSame(oldItem: CheckableMemberInfo, newItem: CheckableMemberInfo): Boolean =
        oldItem == newItem
}
