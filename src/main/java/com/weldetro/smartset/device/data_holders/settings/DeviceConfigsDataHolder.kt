/*
 * Binds BaseDataHolder to DeviceConfigsService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.settings

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.configs.DeviceConfigsService

class DeviceConfigsDataHolder : BaseDataHolder<DeviceConfigsService>()
