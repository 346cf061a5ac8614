/*
 * Binds BaseDataHolder to a HashSet of BluetoothRider values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.BluetoothRider

import java.util.HashSet

class BluetoothChannelsDataHolder : BaseDataHolder<HashSet<BluetoothRider>>()
