/*
 * Binds BaseDataHolder to Boolean values and adds no members.
 */
package com.weldetro.smartset.device.data_holders.services

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class BLERestartPhoneDataHolder : BaseDataHolder<Boolean>()
