/*
 * Observable holder for the latest ConnectionState, with no behavior beyond the base holder.
 */
package com.weldetro.smartset.device.data_holders.connection

import com.weldetro.caip64_bluetooth.listeners.ConnectionState
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class DeviceConnectionDataHolder : BaseDataHolder<ConnectionState>()
