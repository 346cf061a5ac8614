/*
 * Asks the device whether ride data collection is available and completes on the next update from
 * the service's availability holder. Only the CAIP64 path has a packet; the CAIP9 packet is null.
 * This object observes the holder between subscribe and unsubscribe.
 */
package com.weldetro.smartset.operations.data_collection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionState
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.GetDataCollectionAvailability
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService

class GetDataCollectionAvailabilityOperation(
    val rideDataCollectionService: RideDataCollectionService
) : Operation(null),
    Observer<DataCollectionState?> {

    override fun getPacketToSendCAIP64(): CAIPProtocol = GetDataCollectionAvailability()

    /**
     * Null here means there is no packet for this protocol.
     */
    override fun getPacketToSendCAIP9(): CAIPProtocol? = null

    override fun subscribeToLiveDataUpdates() {
        rideDataCollectionService.availabilityHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        rideDataCollectionService.availabilityHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(value: DataCollectionState?) {
        // Any update completes the operation, including null; the state value is not read here.
        onOperationSuccess()
    }
}
