/*
 * Tells DiffUtil how to match in-call members and what changed between two versions of one. Items
 * match by id and contents by equals. When contents differ, each changed field goes into a Bundle
 * that MemberListAdapter reads back under the same string keys.
 */
package com.weldetro.smartset.mvp.intercom_new.component.members.in_call

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.pelrorel.voip.core.group.domain.MemberInfo

class MemberDiffUtilsCallback: DiffUtil.ItemCallback<MemberInfo>() {

    override fun areItemsTheSame(oldItem: MemberInfo, newItem: MemberInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: MemberInfo, newItem: MemberInfo): Boolean {
        return oldItem == newItem
    }

    /**
     * Called only for items with the same id whose contents differ. Each listed field that changed
     * is stored under its key with its new value. For example, isMuted going from false to true
     * with nothing else changed gives a Bundle holding only isMuted=true.
     */
    override fun getChangePayload(oldItem: MemberInfo, newItem: MemberInfo): Any? {
        val diff = Bundle()
        if (oldItem.isMuted != newItem.isMuted) {
            diff.putBoolean("isMuted", newItem.isMuted)
        }
        if (oldItem.isSpeaking != newItem.isSpeaking) {
            diff.putBoolean("isSpeaking", newItem.isSpeaking)
        }
        if (oldItem.avatarUrl != newItem.avatarUrl) {
            diff.putString("avatarUrl", newItem.avatarUrl)
        }
        if (oldItem.name != newItem.name) {
            diff.putString("name", newItem.name)
        }
        if (oldItem.isInCall != newItem.isInCall) {
            diff.putBoolean("isInCall", newItem.isInCall)
        }
        if (oldItem.isInvitedToCall != newItem.isInvitedToCall) {
            diff.putBoolean("isInvitedToCall", newItem.isInvitedToCall)
        }
        if (oldItem.isLoading != newItem.isLoading) {
            diff.putBoolean("isLoading", newItem.isLoading)
        }
        if (oldItem.isPrivateChatMember != newItem.isPrivateChatMember) {
            diff.putBoolean("isPrivateChatMember", newItem.isPrivateChatMember)
        }
        if (oldItem.isInPrivateChatCall != newItem.isInPrivateChatCall) {
            diff.putBoolean("isInPrivateChatCall", newItem.isInPrivateChatCall)
        }


        // Returns null when none of the listed fields changed. The adapter then gets no payload
        // and does a full bind.
        return if (diff.size() == 0) null else diff
    }
}
