/*
 * Sets ride data collection to the requested state on the device and completes only when the
 * service's availability holder reports that same state. This object observes the holder between
 * subscribe and unsubscribe, and the packet is sent over CAIP64 only.
 */
package com.weldetro.smartset.operations.data_collection

import android.util.Log
import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionState
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.SetDataCollectionAvailability
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService

class SetDataCollectionAvailabilityOperation(
    val dataCollectionState: DataCollectionState,
    val rideDataCollectionService: RideDataCollectionService
) : Operation(null),
    Observer<DataCollectionState?> {

    override fun getPacketToSendCAIP64(): CAIPProtocol = SetDataCollectionAvailability(dataCollectionState)

    override fun getPacketToSendCAIP9(): CAIPProtocol? = null

    override fun subscribeToLiveDataUpdates() {
        rideDataCollectionService.availabilityHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        rideDataCollectionService.availabilityHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(value: DataCollectionState?) {
        // Every update is logged at error level, whether it matches or not.
        Log.e("TAG", "state $value")
        // Equality with the requested state decides success. For example, if one state is
        // requested and a different one or null arrives, the operation stays pending.
        if (dataCollectionState == value) {
            onOperationSuccess()
        }
    }
}
