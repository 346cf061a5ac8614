/*
 * Shows the members of a call. Partial updates keep rows from flickering: when
 * MemberDiffUtilsCallback reports a Bundle of changed fields, only those views are touched through
 * the holder's change methods. Otherwise the whole row is bound. Mute visibility depends on both
 * the mute flag and the joined flag. So whichever of the two changed, the other is read from the
 * current item to recompute it. Clicks pass the member object itself to the caller.
 */
package com.pelrorel.voip.ui.component.members.in_call

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.databinding.VoipViewMemberBinding

class MemberListAdapter(
    private val context: Context,
    private val onItemClicked: (memberInfo: MemberInfo) -> Unit
) : ListAdapter<MemberInfo, MemberViewHolder>(MemberDiffUtilsCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberViewHolder = MemberViewHolder(
        VoipViewMemberBinding.inflate(LayoutInflater.from(context), parent, false),
        onItemClicked
    )

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind was requested, or the diff returned no Bundle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Several change Bundles can arrive before a rebind; they are merged in order so that
            // later changes win.
            val changes = Bundle().apply { payloads.forEach { putAll(it as Bundle) } }
            if (changes.containsKey("isMuted")) {
                // The joined flag comes from the current item. For example, if the bundle has
                // isMuted=true but the member is not joined, the mute icon stays hidden.
                holder.changeIsMuted(getItem(position).isJoined, changes.getBoolean("isMuted"))
            }
            if (changes.containsKey("isSpeaking")) {
                holder.changeIsSpeaking(changes.getBoolean("isSpeaking"))
            }
            if (changes.containsKey("isInvitedToCall")) {
                holder.changeIsInvitedToCall(changes.getBoolean("isInvitedToCall"))
            }
            // This runs after isSpeaking. So in a batch where the member left while speaking,
            // changeIsJoined(false) clears the speaking views last.
            if (changes.containsKey("isJoined")) {
                holder.changeIsJoined(changes.getBoolean("isJoined"))
                // Mute visibility is recomputed because it depends on isJoined. For example, a
                // member who joins while already muted gets only isJoined in the bundle, yet the
                // mute icon must now appear.
                holder.changeIsMuted(changes.getBoolean("isJoined"), getItem(position).isMuted)
            }
            if (changes.containsKey("avatarUrl")) {
                holder.changeAvatarUrl(changes.getString("avatarUrl"))
            }
            if (changes.containsKey("name")) {
                holder.changeName(changes.getString("name"))
            }
        }
    }
}
