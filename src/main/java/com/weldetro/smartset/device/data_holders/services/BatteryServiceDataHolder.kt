/*
 * Binds BaseDataHolder to BatteryService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.BatteryService

class BatteryServiceDataHolder : BaseDataHolder<BatteryService>()
