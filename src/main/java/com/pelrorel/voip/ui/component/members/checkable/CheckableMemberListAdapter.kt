/*
 * Shows a list of checkable members in a RecyclerView. Each row is inflated from the
 * member-to-remove layout. Updates go through a ListAdapter, which uses
 * CheckableMemberDiffUtilsCallback to diff lists passed to submitList. The adapter itself keeps no
 * selection state: the ticked flag comes only from each CheckableMemberInfo. Clicks are reported
 * by adapter position, so the caller maps the position back to its current list.
 */
package com.pelrorel.voip.ui.component.members.checkable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelrorel.voip.databinding.VoipViewMemberToRemoveBinding

class CheckableMemberListAdapter(
    private val context: Context,
    private val onItemClicked: (position: Int) -> Unit
) : ListAdapter<CheckableMemberInfo, CheckableMemberViewHolder>(CheckableMemberDiffUtilsCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CheckableMemberViewHolder =
        CheckableMemberViewHolder(
            VoipViewMemberToRemoveBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override fun onBindViewHolder(holder: CheckableMemberViewHolder, position: Int) {
        val memberInfo = getItem(position)
        // The click callback is handed to the holder on every bind, so a recycled holder always
        // gets fresh listeners.
        holder.bind(memberInfo, position, onItemClicked)
    }
}
