package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;

public interface GroupNotificationListener {
    void onGroupNotificationChange(GroupingRecord.GroupNotificationType notificationType);
}
