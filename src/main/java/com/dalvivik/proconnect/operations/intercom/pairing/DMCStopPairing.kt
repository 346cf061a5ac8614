/*
 * Ends a DMC group by sending DMCEndGroup on the CAIP9 path, then waits for the grouping service
 * to report IDLE. The operation registers itself as an observer on the grouping data holder
 * through the subscribe methods.
 */
package com.dalvivik.proconnect.operations.intercom.pairing

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCEndGroup
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCGroupingService

class DMCStopPairing: Operation(null), Observer<DMCGroupingService> {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return DMCEndGroup()
    }

    /**
     * A null service makes the comparison false, so only a reported IDLE grouping status completes
     * the operation.
     */
    override fun onChanged(t: DMCGroupingService?) {
        if (t?.groupingStatus == DMCActiveGroupingRecord.GroupingStatus.IDLE) {
            onOperationSuccess()
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.dmcGroupingService.dmcGroupingDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcGroupingService.dmcGroupingDataHolder.unsubscribeFromLiveData(this)
    }
}
