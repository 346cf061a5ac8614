package com.weldetro.smartset.listener;

import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember;

/**
 * Told which rider was picked for a private chat.
 */
public interface OnPrivateChatSetListener {
    void onPrivateChatSetlistener(IntercomGroupMember rider);
}
