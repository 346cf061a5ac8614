/*
 * Holds the DMC grouping status, starting IDLE, and the latest group notification; updateLiveData
 * passes the service itself to its data holder.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.smartset.device.data_holders.services.DMCGroupingDataHolder

class DMCGroupingService : IService {
    val dmcGroupingDataHolder = DMCGroupingDataHolder()
    var groupingStatus = DMCActiveGroupingRecord.GroupingStatus.IDLE
    /**
     * Nullable and starts as NONE, so null is a distinct value from NONE.
     */
    var groupingNotification: GroupingRecord.GroupNotificationType? = GroupingRecord.GroupNotificationType.NONE

    override fun updateLiveData() {
        dmcGroupingDataHolder.updateLiveData(this)
    }
}
