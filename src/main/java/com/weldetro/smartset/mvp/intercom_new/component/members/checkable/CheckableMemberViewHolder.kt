/*
 * Binds one checkable member row. It sets the name and avatar, switches between the unchecked and
 * checked indicator views, and wires both clickable views to report the row's adapter position
 * rather than the item.
 */
package com.weldetro.smartset.mvp.intercom_new.component.members.checkable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ViewItemMemberToSelectBinding
import com.weldetro.smartset.utils.voip.loadUrl

class CheckableMemberViewHolder(
    private val binding: ViewItemMemberToSelectBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CheckableMemberInfo, position: Int, onItemClicked: (Int) -> Unit) {
        with(binding) {
            viewParticipantName.text = item.memberInfo.name

            // Only one of the two indicator views is visible at a time, chosen by isChecked.
            inactiveView.visibility = if (!item.isChecked) View.VISIBLE else View.GONE
            isSelected.visibility = if (item.isChecked) View.VISIBLE else View.GONE

            avatar.apply {
                // The avatar view is hidden when the URL is null, but loadUrl is still called with
                // that null.
                visibility = if (item.memberInfo.avatarUrl != null) View.VISIBLE else View.GONE
                loadUrl(item.memberInfo.avatarUrl)
            }

            // Both views fire the same callback with the current adapter position at click time.
            placeholder.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClicked(adapterPosition) }
            isSelected.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClicked(adapterPosition) }
        }
    }
}
