/*
 * Binds BaseDataHolder to VoipMusicControlService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.voip

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.voip.VoipMusicControlService

class VoipMusicControlDataHolder : BaseDataHolder<VoipMusicControlService>()
