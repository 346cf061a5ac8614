/*
 * Binds BaseDataHolder to HardwareConfigService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.settings

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.configs.HardwareConfigService

class HardwareConfigsDataHolder : BaseDataHolder<HardwareConfigService>()
