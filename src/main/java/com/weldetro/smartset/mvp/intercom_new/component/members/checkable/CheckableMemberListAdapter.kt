package com.weldetro.smartset.mvp.intercom_new.component.members.checkable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.weldetro.smartset.databinding.ViewItemMemberToSelectBinding

class CheckableMemberListAdapter(
    private val context: Context,
    private val onItemClicked: (Int) -> Unit
) : ListAdapter<CheckableMemberInfo, CheckableMemberViewHolder>(CheckableMemberDiffUtilsCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableMemberViewHolder {
        val binding = ViewItemMemberToSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return CheckableMemberViewHolder(binding)
    }

    /**
     * The click callback receives the adapter position at click time, not the item, so the owner
     * maps the index back to its list.
     */
    override fun onBindViewHolder(holder: CheckableMemberViewHolder, position: Int) {
        holder.bind(getItem(position), position, onItemClicked)
    }
}
