/*
 * Binds BaseDataHolder to DMCGroupState values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.DMCGroupState
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class DMCGroupStateDataHolder : BaseDataHolder<DMCGroupState>()
