/*
 * Observable Boolean holder with no behavior beyond BaseDataHolder.
 */
package com.weldetro.smartset.device.data_holders.connection

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class BluetoothStateDataHolder : BaseDataHolder<Boolean>()
