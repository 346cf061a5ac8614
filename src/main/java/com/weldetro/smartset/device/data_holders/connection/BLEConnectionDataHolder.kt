/*
 * Observable holder for the latest RxAndroidBle connection state, adding nothing to the base
 * holder.
 */
package com.weldetro.smartset.device.data_holders.connection

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.polidea.rxandroidble2.RxBleConnection

class BLEConnectionDataHolder : BaseDataHolder<RxBleConnection.RxBleConnectionState>()
