package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;

public interface SettingsResponse {
    void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper);
}
