/*
 * Declares the data holder typed to VoipMicControlService, adding nothing to BaseDataHolder.
 */
package com.weldetro.smartset.device.data_holders.voip

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.voip.VoipMicControlService

class VoipMicControlDataHolder : BaseDataHolder<VoipMicControlService>()
