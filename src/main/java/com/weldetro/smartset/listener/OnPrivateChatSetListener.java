package com.weldetro.smartset.listener;

import com.weldetro.smartset.domain.models.intercom.IntercomGroupMember;

/**
 * A rider was chosen for a private chat.
 */
public interface OnPrivateChatSetListener {
    void onPrivateChatSetlistener(IntercomGroupMember rider);
}
