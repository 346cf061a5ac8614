/*
 * Binds BaseDataHolder to EqualizerProfilesService values and adds no members of its own.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.EqualizerProfilesService

class EqualizerProfilesDataHolder : BaseDataHolder<EqualizerProfilesService>()
