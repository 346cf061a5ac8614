/*
 * Observable Boolean holder; its value is null until first set.
 */
package com.weldetro.smartset.device.data_holders.crash_detection

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class CDSosDataHolder : BaseDataHolder<Boolean>()
