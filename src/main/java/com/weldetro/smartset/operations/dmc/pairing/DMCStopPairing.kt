/*
 * Ends grouping on the device, sending DMCEndGroup on CAIP9 and DMCCancelGrouping on CAIP64, and
 * succeeds once the grouping service reports IDLE. The class observes the grouping data holder
 * itself, subscribing and unsubscribing through its own overrides.
 */
package com.weldetro.smartset.operations.dmc.pairing

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCEndGroup
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DMCCancelGrouping
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCGroupingService

class DMCStopPairing() : Operation(null), Observer<DMCGroupingService?> {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return DMCEndGroup()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return DMCCancelGrouping()
    }

    override fun onChanged(t: DMCGroupingService?) {
        // A null update gives a null status, which never matches IDLE, and any other status keeps
        // the operation waiting.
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
