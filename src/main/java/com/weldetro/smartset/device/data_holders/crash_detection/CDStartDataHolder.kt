/*
 * Observable Boolean holder in the crash_detection package, adding no behavior.
 */
package com.weldetro.smartset.device.data_holders.crash_detection

import com.weldetro.smartset.device.data_holders.BaseDataHolder

class CDStartDataHolder : BaseDataHolder<Boolean>()
