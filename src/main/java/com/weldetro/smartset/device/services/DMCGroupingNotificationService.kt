/*
 * Holds the latest grouping notification type, which is NONE until it is set. Calling
 * updateLiveData pushes this service to observers through its data holder.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.smartset.device.data_holders.services.DMCGroupingNotificationDataHolder

// the notification service will not saved between app launches
class DMCGroupingNotificationService : IService {

    val dmcGroupingNotificationDataHolder = DMCGroupingNotificationDataHolder()

    var groupingNotification = GroupingRecord.GroupNotificationType.NONE

    override fun updateLiveData() {
        dmcGroupingNotificationDataHolder.updateLiveData(this)
    }

}
