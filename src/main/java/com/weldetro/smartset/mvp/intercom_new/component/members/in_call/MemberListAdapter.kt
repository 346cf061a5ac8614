/*
 * Shows in-call members in a RecyclerView and updates rows either fully or field by field. A full
 * bind hands the whole MemberInfo to the holder. A partial bind receives the payload Bundles from
 * MemberDiffUtilsCallback and calls only the holder's change methods for the keys present. Values
 * the payload does not carry, such as isBridge or isLocal, are read from the item now at that
 * position.
 */
package com.weldetro.smartset.mvp.intercom_new.component.members.in_call

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.weldetro.smartset.databinding.VoipViewMemberBinding
import com.pelrorel.voip.core.group.domain.MemberInfo

class MemberListAdapter(
    private val context: Context,
    private val onItemClicked: (MemberInfo) -> Unit
) : ListAdapter<MemberInfo, MemberViewHolder>(MemberDiffUtilsCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = VoipViewMemberBinding.inflate(LayoutInflater.from(context), parent, false)
        // The click callback is given to each holder once, at creation, not on every bind.
        return MemberViewHolder(binding, onItemClicked)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int, payloads: MutableList<Any>) {

        // An empty payload list means a full rebind, for example when getChangePayload returned
        // null.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else {
            // The payloads are the Bundles built by MemberDiffUtilsCallback.getChangePayload, merged
            // in order so that later changes win.
            val bundle = Bundle().apply { payloads.forEach { putAll(it as Bundle) } }
            // Every payload must be a Bundle, or the cast in the merge throws.
            if (bundle.containsKey("isMuted")) {
                holder.changeIsMuted(
                    getItem(position).isInCall,
                    bundle.getBoolean("isMuted")
                )
            }

            if (bundle.containsKey("isSpeaking")) {
                holder.changeIsSpeaking(
                    getItem(position).isInCall,
                    bundle.getBoolean("isSpeaking")
                )
            }

            if (bundle.containsKey("isInvitedToCall")) {
                holder.changeIsInvitedToCall(bundle.getBoolean("isInvitedToCall"))
            }

            // A change of isInCall also redraws the mute state, placeholder and state text,
            // because each of them depends on it. The mute state reads isMuted from the current
            // item, so it also reflects an isMuted change in the same payload.
            if (bundle.containsKey("isInCall")) {
                val inCall = bundle.getBoolean("isInCall")
                holder.changeIsInCall(inCall, getItem(position).isBridge)
                holder.changeIsMuted(inCall, getItem(position).isMuted)
                holder.changePlaceHolder(getItem(position).isBridge, inCall)
                holder.changeStateText(inCall)
            }

            if (bundle.containsKey("isInPrivateChatCall")) {
                holder.changeIsInPrivateChatCall(bundle.getBoolean("isInPrivateChatCall"))
            }

            if (bundle.containsKey("avatarUrl")) {
                holder.changeAvatarUrl(bundle.getString("avatarUrl"))
            }

            if (bundle.containsKey("name")) {
                // The Bundle may hold a null name, so an empty string is shown in that case.
                holder.changeName(
                    bundle.getString("name").orEmpty(),
                    getItem(position).isBridge,
                    getItem(position).isLocal
                )
            }

            if (bundle.containsKey("isPrivateChatMember")) {
                holder.changeIsPrivateChat(
                    bundle.getBoolean("isPrivateChatMember"),
                    getItem(position).isLocal
                )
            }

            if (bundle.containsKey("isLoading")) {
                holder.changeIsBridgeLoading(
                    getItem(position).isBridge,
                    getItem(position).isInCall,
                    bundle.getBoolean("isLoading")
                )
            }
        }
    }
}
