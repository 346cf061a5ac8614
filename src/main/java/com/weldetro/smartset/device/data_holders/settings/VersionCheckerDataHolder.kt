package com.weldetro.smartset.device.data_holders.settings

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.device.data_holders.BaseDataHolder

/**
 * BaseDataHolder typed to VersionChecker.DeviceStatus; this class adds no members.
 */
class VersionCheckerDataHolder : BaseDataHolder<VersionChecker.DeviceStatus>()
