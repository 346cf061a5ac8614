/*
 * Binds BaseDataHolder to DisconnectState values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.DisconnectState

class DisconnectServiceDataHolder : BaseDataHolder<DisconnectState>()
