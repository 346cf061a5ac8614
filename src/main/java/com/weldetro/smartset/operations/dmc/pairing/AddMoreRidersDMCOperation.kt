/*
 * Asks the device to add more riders to its group, sending DMCStartMaster on CAIP9 and
 * DMCAddMoreRiders on CAIP64. It passes no callback to the base. It watches the grouping service
 * through a private observer instead of implementing Observer itself, and that observer is the
 * same object used for both subscribing and unsubscribing.
 */
package com.weldetro.smartset.operations.dmc.pairing

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DMCAddMoreRiders
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCGroupingService

class AddMoreRidersDMCOperation : Operation(null) {

    /**
     * Null updates are ignored, and so is any grouping status other than MASTER.
     */
    private val serviceStateObserver: Observer<DMCGroupingService?> = Observer {
        it?.let { service ->
            if (service.groupingStatus == DMCActiveGroupingRecord.GroupingStatus.MASTER) {
                onOperationSuccess()
            }
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return DMCStartMaster()
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return DMCAddMoreRiders()
    }

    override fun subscribeToLiveDataUpdates() {
        Device.dmcGroupingService.dmcGroupingDataHolder.subscribeToLiveData(serviceStateObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcGroupingService.dmcGroupingDataHolder.unsubscribeFromLiveData(serviceStateObserver)
    }
}
