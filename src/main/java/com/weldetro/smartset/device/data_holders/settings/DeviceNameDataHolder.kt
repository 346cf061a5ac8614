/*
 * Binds BaseDataHolder to DeviceNameService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.settings

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.DeviceNameService

class DeviceNameDataHolder : BaseDataHolder<DeviceNameService>()
