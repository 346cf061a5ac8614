/*
 * Binds BaseDataHolder to RideDataCollectionService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.ride_data

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.data_collection.RideDataCollectionService

class RidingDataCollectionHolder : BaseDataHolder<RideDataCollectionService>()
