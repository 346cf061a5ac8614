/*
 * Shares one PaidFeaturesTimerService instance through LiveData; the value is null until a caller
 * stores one.
 */
package com.weldetro.smartset.device.data_holders.ppf

import com.weldetro.smartset.device.data_holders.BaseDataHolder
import com.weldetro.smartset.device.services.ppf.PaidFeaturesTimerService

class PaidFeaturesTimerDataHolder : BaseDataHolder<PaidFeaturesTimerService>()
