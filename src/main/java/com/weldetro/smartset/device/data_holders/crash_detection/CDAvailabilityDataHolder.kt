/*
 * Observable Boolean holder; callers set and observe it through BaseDataHolder.
 */
package com.weldetro.smartset.device.data_holders.crash_detection

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class CDAvailabilityDataHolder : BaseDataHolder<Boolean>()
