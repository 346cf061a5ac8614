/*
 * Tells the in-call member list how two member snapshots differ. Rows are matched by id and
 * compared with full equality. When a matched row changed, getChangePayload builds a Bundle that
 * holds only the changed tracked fields, keyed by field name. MemberListAdapter reads those same
 * keys to update parts of a row without a full rebind, so any key added here must also be handled
 * there.
 */
package com.pelrorel.voip.ui.component.members.in_call

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.pelrorel.voip.core.group.domain.MemberInfo

class MemberDiffUtilsCallback : DiffUtil.ItemCallback<MemberInfo>() {
    override fun areItemsTheSame(oldItem: MemberInfo, newItem: MemberInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MemberInfo, newItem: MemberInfo): Boolean {
        // This relies on MemberInfo's equals; any difference, including in untracked fields, marks
        // the row as changed.
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: MemberInfo, newItem: MemberInfo): Any? {
        return Bundle().apply {
            if (oldItem.isMuted != newItem.isMuted) {
                putBoolean("isMuted", newItem.isMuted)
            }
            if (oldItem.isSpeaking != newItem.isSpeaking) {
                putBoolean("isSpeaking", newItem.isSpeaking)
            }
            if (oldItem.avatarUrl != newItem.avatarUrl) {
                putString("avatarUrl", newItem.avatarUrl)
            }
            if (oldItem.name != newItem.name) {
                putString("name", newItem.name)
            }
            if (oldItem.isJoined != newItem.isJoined) {
                putBoolean("isJoined", newItem.isJoined)
            }
            if (oldItem.isInvitedToCall != newItem.isInvitedToCall) {
                putBoolean("isInvitedToCall", newItem.isInvitedToCall)
            }
        }.takeIf {
            // If only fields outside the six tracked ones differ, the Bundle is empty and null is
            // returned. RecyclerView then does a full rebind instead of a partial one.
            it.size() > 0
        }
    }

}
