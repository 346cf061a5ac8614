/*
 * Requests used data from the device over CAIP64 only and finishes on the first update of the ride
 * data collection service's data holder. The observed value is typed as the service itself, and
 * this object observes the holder while subscribed.
 */
package com.weldetro.smartset.operations.data_collection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.GetUsedData
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService

class GetDeviceDataCollectionOperation(
    val rideDataCollectionService: RideDataCollectionService
) : Operation(null),
    Observer<RideDataCollectionService?> {

    override fun getPacketToSendCAIP64(): CAIPProtocol = GetUsedData()

    override fun getPacketToSendCAIP9(): CAIPProtocol? = null

    override fun subscribeToLiveDataUpdates() {
        rideDataCollectionService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        rideDataCollectionService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(value: RideDataCollectionService?) {
        // Completes on any update, null included, without looking at the value.
        onOperationSuccess()
    }
}
