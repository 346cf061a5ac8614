/*
 * Binds BaseDataHolder to VoipControlService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.voip

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.voip.VoipControlService

class VoipControlDataHolder : BaseDataHolder<VoipControlService>()
