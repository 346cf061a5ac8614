/*
 * Observable Boolean holder that inherits all behavior from BaseDataHolder.
 */
package com.weldetro.smartset.device.data_holders.crash_detection

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class CDEnableDataHolder : BaseDataHolder<Boolean>()
