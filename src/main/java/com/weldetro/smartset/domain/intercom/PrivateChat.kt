package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo

/**
 * checks that there are atleast 2 devices that support private chat and private chat not yet active
 */
fun GroupInfo.isPrivateChatAvailableForSetup(): Boolean =
    (members?.count { it.isSupportPrivateChat } ?: 0) > 1 && !isPrivateChatActive

/**
 * checks that everything is ready to call to private chat
 */
fun GroupInfo.isPrivateChatAvailable(): Boolean =
    if (hasPrivateChat) {
        // A null or single-member list leaves no one to call, so the result is false.
        if ((members?.size ?: 0) > 1) {
            // At least one remote private chat member must already be in the call.
            members?.any { it.isPrivateChatMember && it.isInCall && !it.isLocal } ?: false
        } else false
    } else false
