/*
 * Binds BaseDataHolder to CAIPType values and adds no members.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.device.data_holders.BaseDataHolder

class CaipTypeServiceDataHolder : BaseDataHolder<CAIPType>()
