/*
 * Callback that receives a DMCPrivateChatService when its state changes.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService;

public interface DMCPrivateChatListener {
    void onPrivateChatServiceChange(DMCPrivateChatService privateChatService);
}
