/*
 * Holds whether Bluetooth is enabled and pushes that flag into its data holder whenever
 * updateLiveData is called.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.connection.BluetoothStateDataHolder

class BluetoothStateService : IService {
    val bluetoothStateDataHolder = BluetoothStateDataHolder()
    var isEnable = false
    override fun updateLiveData() {
        bluetoothStateDataHolder.updateLiveData(isEnable)
    }


}
