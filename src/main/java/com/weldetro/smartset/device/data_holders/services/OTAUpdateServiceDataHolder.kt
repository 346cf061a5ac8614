/*
 * Binds BaseDataHolder to OTAState values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.OTAState
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class OTAUpdateServiceDataHolder : BaseDataHolder<OTAState>()
