/*
 * Binds BaseDataHolder to DataCollectionState values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.ride_data

import com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection.DataCollectionState
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class DataCollectionAvailabilityHolder : BaseDataHolder<DataCollectionState>()
