/*
 * Requests one package of one ride's data and completes on the next update of the ride data
 * collection data holder. Unlike the other data-collection operations, it reaches the service
 * through the Device object rather than a constructor argument. It therefore observes whichever
 * service Device holds when subscribe and unsubscribe run.
 */
package com.weldetro.smartset.operations.data_collection

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.GetRideData
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService

class GetRideDataPackageOperation(
    val rideNumber: Int,
    val packageNumber: Int
) : Operation(null),
    Observer<RideDataCollectionService?> {

    /**
     * The ride number and package number are passed in that order.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol = GetRideData(rideNumber, packageNumber)

    override fun getPacketToSendCAIP9(): CAIPProtocol? = null

    override fun subscribeToLiveDataUpdates() {
        Device.rideDataCollectionService.dataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.rideDataCollectionService.dataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(value: RideDataCollectionService?) {
        // Any update completes the operation; the value is not read.
        onOperationSuccess()
    }
}
