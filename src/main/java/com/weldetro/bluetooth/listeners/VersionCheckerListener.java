package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;

public interface VersionCheckerListener {
    void onDeviceStatusSeted(VersionChecker.DeviceStatus deviceStatus);
}
